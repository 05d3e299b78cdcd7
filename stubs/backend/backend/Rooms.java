// Stand-in for the app's real server, which can't be had here: the user's rooms (我的小区) and the
// region and building trees the room pickers walk.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的小区. 房间存在 "users" 各用户的 rooms 里 (登录也返回它们); 地区树 "regions" (省/市/区,
 * 其 ID 也是商城地址的 city_id/area_id), 小区 "communities" 按省市区的名字归到区下;
 * 楼栋树 "buildings" (栋/单元/楼层/房间, 各级 ID 全局唯一).
 */
final class Rooms {

	static void register(Backend b) {
		b.on("community/login/userinfo/", Rooms::userinfo);
		b.on("community/room/add", Rooms::add);
		b.on("community/room/edit", Rooms::edit);
		b.on("community/room/delete", Rooms::delete);
		b.on("community/room/region", Rooms::region);
		b.on("community/room/building", Rooms::building);
	}

	/** API_LOGIN_USERINFO + clientid: 该用户的房间 */
	static JSONObject userinfo(Backend.Req r) {
		JSONObject u = Backend.find(r.b.list("users"), "clientid", r.tail);
		if (u == null) {
			return Backend.fail(1, "用户不存在");
		}
		return Backend.ok(Backend.obj("userrooms", u.optJSONArray("rooms")));
	}

	/**
	 * API_MINE_COMMUMITY_ADDCOMM: CommunityId, UserId, Building, Unit, Floor, Room, Relation.
	 * 选了房间 → 待审核 (0); 只加入小区 (Room 为 0) → 未绑定 (4).
	 */
	static JSONObject add(Backend.Req r) throws Exception {
		JSONObject u = Backend.find(r.b.list("users"), "clientid", r.param("UserId"));
		JSONObject c = Backend.find(r.b.list("communities"), "ID", r.param("CommunityId"));
		if (u == null) {
			return Backend.fail(1, "用户不存在");
		}
		if (c == null) {
			return Backend.fail(1, "请选择小区");
		}
		JSONArray rooms = u.getJSONArray("rooms");
		int roomId = r.intParam("Room", 0);
		for (int i = 0; i < rooms.length(); i++) {
			JSONObject o = rooms.getJSONObject(i);
			if (o.optInt("CommunityId") == c.optInt("ID") && o.optInt("Room") == roomId) {
				return Backend.fail(1, "该房间已添加");
			}
		}
		JSONObject room = Backend.obj("ID", nextRoomId(r.b), "CommunityId", c.optInt("ID"), "State", roomId == 0 ? 4 : 0,
				"UserId", u.optString("clientid"), "Relation", r.param("Relation", ""),
				"ProvinceName", c.optString("ProvinceName"), "CityName", c.optString("CityName"),
				"CountyName", c.optString("CountyName"), "CommunityName", c.optString("CommunityName"));
		if (roomId != 0 && !place(r, c.optInt("ID"), room)) {
			return Backend.fail(1, "房间不存在");
		}
		rooms.put(room);
		return Backend.community(0, roomId == 0 ? "已加入小区" : "添加成功, 请等待审核", null);
	}

	/**
	 * API_MINE_COMMUMITY_EDITCOMM: roomid, ID (房主), Relation, RealName, Mobile; 重选了房间时
	 * Building/Unit/Floor/Room, 房间改了就重新审核.
	 */
	static JSONObject edit(Backend.Req r) throws Exception {
		JSONObject u = Backend.find(r.b.list("users"), "clientid", r.param("ID"));
		JSONObject room = u == null ? null : Backend.find(u.getJSONArray("rooms"), "ID", r.param("roomid"));
		if (room == null) {
			return Backend.fail(1, "房间不存在");
		}
		if (r.param("Room") != null) {
			if (!place(r, room.optInt("CommunityId"), room)) {
				return Backend.fail(1, "房间不存在");
			}
			room.put("State", 0);
		}
		room.put("Relation", r.param("Relation", room.optString("Relation")));
		u.put("realname", r.param("RealName", u.optString("realname")));
		u.put("mobile", r.param("Mobile", u.optString("mobile")));
		return Backend.community(0, "修改成功", null);
	}

	/** API_MINE_COMMUMITY_DELETECOMM: roomid, 只能删自己的 */
	static JSONObject delete(Backend.Req r) throws Exception {
		JSONObject u = r.user();
		JSONArray rooms = u == null ? new JSONArray() : u.getJSONArray("rooms");
		for (int i = 0; i < rooms.length(); i++) {
			if (r.param("roomid", "").equals(rooms.getJSONObject(i).optString("ID"))) {
				rooms.remove(i);
				return Backend.community(0, "删除成功", null);
			}
		}
		return Backend.fail(1, "房间不存在");
	}

	/**
	 * API_MINE_COMMUMITY_GETADDRESS: 无参数 → 省; s=省 → 市; c=市 → 区; q=区 → 该区的小区
	 * (没有时 data 为 null).
	 */
	static JSONObject region(Backend.Req r) {
		JSONArray out = new JSONArray();
		if (r.param("q") != null) {
			JSONObject[] path = county(r.b, r.param("q"));
			JSONArray all = r.b.list("communities");
			for (int i = 0; path != null && i < all.length(); i++) {
				JSONObject c = all.optJSONObject(i);
				if (c.optString("ProvinceName").equals(path[0].optString("Province"))
						&& c.optString("CityName").equals(path[1].optString("City"))
						&& c.optString("CountyName").equals(path[2].optString("County"))) {
					out.put(Backend.obj("CommunityName", c.optString("CommunityName"), "ID", c.optInt("ID")));
				}
			}
			return out.length() == 0 ? Backend.fail(0, "该地区暂未开通小区") : Backend.ok(out);
		}
		JSONArray level = r.b.list("regions");
		String name = "Province";
		if (r.param("s") != null) {
			JSONObject p = Backend.find(level, "ID", r.param("s"));
			level = p == null ? new JSONArray() : p.optJSONArray("cities");
			name = "City";
		}
		if (r.param("c") != null) {
			JSONObject c = city(r.b, r.param("c"));
			level = c == null ? new JSONArray() : c.optJSONArray("counties");
			name = "County";
		}
		for (int i = 0; i < level.length(); i++) {
			JSONObject o = level.optJSONObject(i);
			out.put(Backend.obj(name, o.optString(name), "ID", o.optInt("ID")));
		}
		return Backend.ok(out);
	}

	/** API_MINE_COMMUMITY_GETCOMM: communityid → 栋; buildingid → 单元; unitid → 楼层 (小写键); floorid → 房间 */
	static JSONObject building(Backend.Req r) {
		JSONArray out = new JSONArray();
		JSONArray buildings = r.b.list("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			JSONObject b = buildings.optJSONObject(i);
			if (b.optString("CommunityId").equals(r.param("communityid"))) {
				out.put(Backend.obj("BuildingName", b.optString("BuildingName"), "ID", b.optInt("ID")));
			}
			JSONArray units = b.optJSONArray("units");
			for (int j = 0; j < units.length(); j++) {
				JSONObject u = units.optJSONObject(j);
				if (b.optString("ID").equals(r.param("buildingid"))) {
					out.put(Backend.obj("UnitName", u.optString("UnitName"), "ID", u.optInt("ID")));
				}
				JSONArray floors = u.optJSONArray("floors");
				for (int k = 0; k < floors.length(); k++) {
					JSONObject f = floors.optJSONObject(k);
					if (u.optString("ID").equals(r.param("unitid"))) {
						out.put(Backend.obj("floorname", f.optString("floorname"), "id", f.optInt("id")));
					}
					if (f.optString("id").equals(r.param("floorid"))) {
						out = f.optJSONArray("rooms");
					}
				}
			}
		}
		return out.length() == 0 ? Backend.community(0, "暂无记录", null) : Backend.ok(out);
	}

	/** 把请求里的 Building/Unit/Floor/Room 写进房间 (带名字); 它们须是该小区里一条相连的路径 */
	private static boolean place(Backend.Req r, int community, JSONObject room) throws Exception {
		JSONObject b = Backend.find(r.b.list("buildings"), "ID", r.param("Building"));
		JSONObject u = b == null || b.optInt("CommunityId") != community ? null
				: Backend.find(b.getJSONArray("units"), "ID", r.param("Unit"));
		JSONObject f = u == null ? null : Backend.find(u.getJSONArray("floors"), "id", r.param("Floor"));
		JSONObject rm = f == null ? null : Backend.find(f.getJSONArray("rooms"), "ID", r.param("Room"));
		if (rm == null) {
			return false;
		}
		room.put("Building", b.optInt("ID")).put("BuildingName", b.optString("BuildingName"));
		room.put("Unit", u.optInt("ID")).put("UnitName", u.optString("UnitName"));
		room.put("Floor", f.optInt("id")).put("Floorname", f.optString("floorname"));
		room.put("Room", rm.optInt("ID")).put("RoomName", rm.optString("RoomName"));
		return true;
	}

	private static int nextRoomId(Backend b) {
		int max = 0;
		JSONArray users = b.list("users");
		for (int i = 0; i < users.length(); i++) {
			max = Math.max(max, Backend.nextId(users.optJSONObject(i).optJSONArray("rooms"), "ID") - 1);
		}
		return max + 1;
	}

	/** 地区树里的市 */
	static JSONObject city(Backend b, String id) {
		JSONArray provinces = b.list("regions");
		for (int i = 0; i < provinces.length(); i++) {
			JSONObject c = Backend.find(provinces.optJSONObject(i).optJSONArray("cities"), "ID", id);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	/** 地区树里的区, 连同它的省和市: {省, 市, 区}; 没有 → null */
	static JSONObject[] county(Backend b, String id) {
		JSONArray provinces = b.list("regions");
		for (int i = 0; i < provinces.length(); i++) {
			JSONArray cities = provinces.optJSONObject(i).optJSONArray("cities");
			for (int j = 0; j < cities.length(); j++) {
				JSONObject q = Backend.find(cities.optJSONObject(j).optJSONArray("counties"), "ID", id);
				if (q != null) {
					return new JSONObject[] { provinces.optJSONObject(i), cities.optJSONObject(j), q };
				}
			}
		}
		return null;
	}
}
