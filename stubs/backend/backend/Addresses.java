// Stand-in for the app's real server, which can't be had here: the shop's delivery addresses.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 收货地址. 数据: seed.json 的 "addresses", 每条带其用户的 userid; 按商城 key 认人 */
final class Addresses {

	static void register(Backend b) {
		b.on("shop/address/list", Addresses::list);
		b.on("shop/address/add", Addresses::add);
		b.on("shop/address/edit", Addresses::edit);
		b.on("shop/address/del", Addresses::del);
	}

	/** API_SHOP_ADDRESS_LIST: 当前用户的地址 (各 ID 为字符串) */
	static JSONObject list(Backend.Req r) {
		JSONObject u = r.user();
		JSONArray all = r.b.list("addresses"), rows = new JSONArray();
		for (int i = 0; u != null && i < all.length(); i++) {
			JSONObject a = all.optJSONObject(i);
			if (a.optInt("userid") == u.optInt("userid")) {
				rows.put(Backend.obj("address_id", a.optString("address_id"), "true_name", a.optString("true_name"),
						"mob_phone", a.optString("mob_phone"), "area_id", a.optString("area_id"),
						"city_id", a.optString("city_id"), "area_info", a.optString("area_info"),
						"address", a.optString("address")));
			}
		}
		return Backend.shop(Backend.obj("address_list", rows));
	}

	/** API_SHOP_ADDRESS_ADD: true_name, city_id, area_id, area_info, address, mob_phone */
	static JSONObject add(Backend.Req r) throws Exception {
		if (r.user() == null) {
			return Backend.shopError("请先登录");
		}
		JSONArray all = r.b.list("addresses");
		JSONObject a = Backend.obj("address_id", Backend.nextId(all, "address_id"), "userid", r.user().optInt("userid"));
		String fault = fill(r, a);
		if (fault != null) {
			return Backend.shopError(fault);
		}
		all.put(a);
		return Backend.shopOk();
	}

	/** API_SHOP_ADDRESS_EDIT: 同 ADD, 加 address_id */
	static JSONObject edit(Backend.Req r) throws Exception {
		JSONObject a = mine(r);
		if (a == null) {
			return Backend.shopError("地址不存在");
		}
		String fault = fill(r, a);
		if (fault != null) {
			return Backend.shopError(fault);
		}
		return Backend.shopOk();
	}

	/** API_SHOP_ADDRESS_DEL: address_id */
	static JSONObject del(Backend.Req r) throws Exception {
		JSONObject a = mine(r);
		if (a == null) {
			return Backend.shopError("地址不存在");
		}
		JSONArray all = r.b.list("addresses");
		for (int i = 0; i < all.length(); i++) {
			if (all.get(i) == a) {
				all.remove(i);
				break;
			}
		}
		return Backend.shopOk();
	}

	/** 当前用户的那条地址, 否则 null */
	private static JSONObject mine(Backend.Req r) {
		JSONObject u = r.user();
		JSONObject a = Backend.find(r.b.list("addresses"), "address_id", r.param("address_id"));
		return u == null || a == null || a.optInt("userid") != u.optInt("userid") ? null : a;
	}

	/** 检查表单后写进地址: 区 (area_id) 须属于所给的市 (city_id). 返回错误文字 (地址不变), 无误时 null */
	private static String fill(Backend.Req r, JSONObject a) throws Exception {
		JSONObject[] path = Rooms.county(r.b, r.param("area_id"));
		if (path == null || !path[1].optString("ID").equals(r.param("city_id"))) {
			return "请选择所在地区";
		}
		String name = r.param("true_name", "").trim(), mobile = r.param("mob_phone", "").trim();
		String address = r.param("address", "").trim();
		if (name.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
			return "请填写收货人, 手机号码和详细地址";
		}
		a.put("true_name", name).put("mob_phone", mobile).put("address", address);
		a.put("city_id", path[1].optInt("ID")).put("area_id", path[2].optInt("ID"));
		a.put("area_info", r.param("area_info", ""));
		return null;
	}
}
