// Stand-in for the app's real server, which can't be had here: complaints, repairs and the
// property phone book (物业服务).
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投诉建议与报修. 数据: seed.json 的 "advices" / "repairs" (每条带 roomid, 按提交先后, 列表新的在前),
 * 类型 "advicetypes", "repaircommontypes" (两级, 顶级的 ParentID 为 1), "repairpersontypes"
 * (一级, ParentID 为 2), 电话 "phones" (每条带 CommunityId, type 为 "投诉"/"维修" 的是表单上显示的电话).
 */
final class Property {

	/** 列表各条的字段, 没有的为 "" */
	private static final String[] ADVICE = { "Content", "State", "AdviceTypeID", "RecordTime", "UserName",
			"UserMobile", "roominfo", "RecordName", "Pic", "StaffName", "WarnTime", "FinishName", "FinishTime" };
	private static final String[] REPAIR = { "Describes", "State", "TypeID", "RecordTime", "Pic", "UserMobile",
			"UserName", "roominfo", "RecordName", "FinishName", "FinishTime", "CheckName", "CheckTime", "StaffName",
			"WarnTime" };

	static void register(Backend b) {
		b.on("community/advice/list", r -> list(r, "advices", ADVICE));
		b.on("community/advice/type", r -> Backend.ok(types(r.b.list("advicetypes"), null)));
		b.on("community/advice/add", r -> add(r, "advices", "AdviceTypeID", "Content", r.b.list("advicetypes")));
		b.on("community/repair/list", r -> list(r, "repairs", REPAIR));
		b.on("community/repair/commontype", r -> Backend.ok(types(r.b.list("repaircommontypes"), r.param("parentid"))));
		b.on("community/repair/persontype", r -> Backend.ok(types(r.b.list("repairpersontypes"), r.param("parentid"))));
		b.on("community/repair/add", r -> add(r, "repairs", "TypeID", "Describes", r.b.list("repaircommontypes"),
				r.b.list("repairpersontypes")));
		b.on("community/phone/list", Property::phones);
	}

	/** ADVICE_LIST / REPAIR_LIST: roomid, page, per-page */
	static JSONObject list(Backend.Req r, String key, String[] fields) throws Exception {
		String room = r.param("roomid", "");
		JSONArray all = r.b.list(key);
		JSONArray rows = new JSONArray();
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject a = all.getJSONObject(i);
			if (room.equals(a.optString("roomid"))) {
				JSONObject o = new JSONObject();
				for (String f : fields) {
					o.put(f, a.opt(f) != null ? a.opt(f) : "");
				}
				o.put("Pic", r.abs(a.optString("Pic")));
				rows.put(o);
			}
		}
		return Backend.communityList(r, rows);
	}

	/** 某一父类下的类型 (parent 为 null 时全部) */
	static JSONArray types(JSONArray all, String parent) {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject t = all.optJSONObject(i);
			if (parent == null || parent.equals(t.optString("ParentID"))) {
				rows.put(Backend.obj("ID", t.optInt("ID"), "JobDetailName", t.optString("JobDetailName")));
			}
		}
		return rows;
	}

	/** ADVICE_ADD / REPAIR_ADD: 类型, 内容, UserName, UserMobile, roomid, CommunityID, Pic (PNG 的 Base64 或 "") */
	static JSONObject add(Backend.Req r, String key, String typeKey, String textKey, JSONArray... typeLists)
			throws Exception {
		JSONObject room = room(r.b, r.param("roomid"));
		String text = r.param(textKey, "").trim();
		String type = r.param(typeKey, "");
		boolean known = false;
		for (JSONArray types : typeLists) {
			known |= Backend.find(types, "ID", type) != null;
		}
		if (room == null || !room.optString("CommunityId").equals(r.param("CommunityID"))) {
			return Backend.fail(1, "房间不存在");
		} else if (!known) {
			return Backend.fail(1, "请选择类型");
		} else if (text.isEmpty()) {
			return Backend.fail(1, "内容不能为空");
		}
		String pic;
		try {
			pic = r.b.upload(r.param("Pic"));
		} catch (IllegalArgumentException e) {
			return Backend.fail(1, "图片格式错误");
		}
		String name = r.param("UserName", "");
		r.b.list(key).put(Backend.obj("roomid", room.optInt("ID"), typeKey, Integer.parseInt(type), textKey, text,
				"State", 0, "RecordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
				"UserName", name, "RecordName", name, "UserMobile", r.param("UserMobile", ""), "Pic", pic,
				"roominfo", room.optString("CommunityName") + room.optString("BuildingName")
						+ room.optString("UnitName") + room.optString("RoomName")));
		return Backend.community(0, "提交成功", null);
	}

	/** 某用户的某间房 (按房间 ID) */
	static JSONObject room(Backend b, String id) {
		JSONArray users = b.list("users");
		for (int i = 0; i < users.length(); i++) {
			JSONArray rooms = users.optJSONObject(i).optJSONArray("rooms");
			JSONObject room = rooms == null ? null : Backend.find(rooms, "ID", id);
			if (room != null) {
				return room;
			}
		}
		return null;
	}

	/**
	 * PHONE_LIST: communityid; 不带 type 时是电话本 (列表), 带 type ("投诉"/"维修") 时是表单上的那一个电话
	 * (对象 adviceintro/advicephone 或 repairintro/repairphone), 没有时 data 为 null.
	 */
	static JSONObject phones(Backend.Req r) {
		String community = r.param("communityid", "");
		String type = r.param("type");
		JSONArray all = r.b.list("phones");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.optJSONObject(i);
			if (!community.equals(p.optString("CommunityId"))) {
				continue;
			}
			if (type == null) {
				rows.put(Backend.obj("phone", p.optString("phone"), "phonename", p.optString("phonename"),
						"describes", p.optString("describes")));
			} else if (type.equals(p.optString("type"))) {
				String k = "维修".equals(type) ? "repair" : "advice";
				return Backend.ok(Backend.obj(k + "intro", p.optString("phonename"), k + "phone", p.optString("phone")));
			}
		}
		if (type != null) {
			return Backend.community(0, "暂无物业电话", null);
		}
		return rows.length() == 0 ? Backend.community(0, "暂无记录", null) : Backend.ok(rows);
	}
}
