// Stand-in for the app's real server, which can't be had here: the room bills (物业账单).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/** 物业账单. 数据: seed.json 的 "bills", 每条带 RoomId, 用量和单价; 金额与合计由此算出. 新的在前 */
final class Bills {

	static void register(Backend b) {
		b.on("community/bill/list", Bills::list);
	}

	/** API_SERVER_BILL_LIST: roomid, page, per-page */
	static JSONObject list(Backend.Req r) {
		String room = r.param("roomid", "");
		JSONArray all = r.b.list("bills");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject bill = all.optJSONObject(i);
			if (room.equals(bill.optString("RoomId"))) {
				double water = bill.optDouble("Water") * bill.optDouble("WaterPrice");
				double power = bill.optDouble("Power") * bill.optDouble("PowerPrice");
				double tenement = bill.optDouble("Area") * bill.optDouble("TenementPrice");
				rows.put(Backend.obj("time", bill.optString("Time"),
						"water", bill.optString("Water"), "waterprice", money(bill.optDouble("WaterPrice")), "waterfee", money(water),
						"power", bill.optString("Power"), "powerprice", money(bill.optDouble("PowerPrice")), "powerfee", money(power),
						"area", bill.optString("Area"), "tenementprice", money(bill.optDouble("TenementPrice")), "tenementfee", money(tenement),
						"sum", money(water + power + tenement), "ispay", bill.optInt("IsPay")));
			}
		}
		return Backend.communityList(r, rows);
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}
}
