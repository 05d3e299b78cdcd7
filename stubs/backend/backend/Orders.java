// Stand-in for the app's real server, which can't be had here: checkout, orders, virtual orders and
// the order-list web pages. Its web payment page (member_payment.html) is a stand-in for the shop's
// web payment, a billing service that is not rebuilt: it shows what is due and pays nothing.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单. 实物订单 (orders) 每个店铺一单, 一次下单的各单共用一个 pay_sn; 虚拟订单 (vr_orders) 带兑换码.
 * 新订单都是待付款 (order_state 10). 收货地址取自 addresses (userid 的第一条).
 */
final class Orders {

	static void register(Backend b) {
		b.on("shop/buy/step1", Orders::buy1);
		b.on("shop/buy/step2", Orders::buy2);
		b.on("shop/vrbuy/step1", Orders::vrBuy1);
		b.on("shop/vrbuy/step2", Orders::vrBuy2);
		b.on("shop/vrbuy/step3", Orders::vrBuy3);
		b.on("shop/order/pay", Orders::payInfo);
		b.on("shop/vrorder/pay", Orders::vrPayInfo);
		b.on("shop/vrorder/codes", Orders::codes);
		b.page("tmpl/member/order_list_custom.html", Orders::orderPage);
		b.page("tmpl/member/vr_order_list_custom.html", Orders::vrOrderPage);
		b.page("tmpl/member/member_payment.html", Orders::paymentPage);
	}

	/** 要买的一行: 商品, 数量, 来自购物车时的那一行 */
	static class Line {
		JSONObject goods, cart;
		int num;
	}

	/** 出错时带 error 的信息 */
	static class Refused extends Exception {
		Refused(String msg) {
			super(msg);
		}
	}

	/** cart_id: "商品id|数量,…" (立即购买), ifcart=1 时 "购物车id|数量,…" */
	static List<Line> lines(Backend.Req r, JSONObject user) throws Refused {
		if (user == null) {
			throw new Refused("请先登录");
		}
		boolean ifcart = "1".equals(r.param("ifcart"));
		List<Line> lines = new ArrayList<Line>();
		for (String part : r.param("cart_id", "").split(",")) {
			String[] idNum = part.split("\\|");
			Line line = new Line();
			line.num = idNum.length > 1 ? parse(idNum[1]) : 0;
			if (ifcart) {
				line.cart = Cart.own(r.b.list("carts"), "cart_id", idNum[0], user);
				line.goods = line.cart == null ? null : Goods.find(r.b, line.cart.optString("goods_id"));
			} else {
				line.goods = Goods.find(r.b, idNum[0]);
			}
			if (line.goods == null) {
				throw new Refused("商品不存在");
			}
			if (Goods.virtual(line.goods)) {
				throw new Refused("虚拟商品请单独购买");
			}
			if (line.num < 1) {
				throw new Refused("购买数量不正确");
			}
			lines.add(line);
		}
		return lines;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(BigDecimal d) {
		return d.setScale(2).toPlainString();
	}

	/** 用户的收货地址, 没有时 null */
	static JSONObject address(Backend b, JSONObject user) {
		return Backend.find(b.list("addresses"), "userid", user.optString("userid"));
	}

	/** 按店铺分组算金额: store_cart_list 和合计; 满 store_free_price 免运费 */
	static JSONObject settle(Backend.Req r, List<Line> lines) {
		Map<String, List<Line>> byStore = new LinkedHashMap<String, List<Line>>();
		for (Line l : lines) {
			byStore.computeIfAbsent(l.goods.optString("store_id"), k -> new ArrayList<Line>()).add(l);
		}
		JSONArray stores = new JSONArray();
		BigDecimal goodsTotal = BigDecimal.ZERO, freightTotal = BigDecimal.ZERO;
		for (List<Line> ls : byStore.values()) {
			JSONObject store = Goods.store(r.b, ls.get(0).goods);
			JSONArray goods = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			for (Line l : ls) {
				BigDecimal price = Goods.price(r.b, l.goods);
				total = total.add(price.multiply(BigDecimal.valueOf(l.num)));
				goods.put(Backend.obj("goods_id", l.goods.optString("goods_id"), "goods_name", l.goods.optString("goods_name"),
						"goods_num", String.valueOf(l.num), "goods_price", money(price), "goods_image_url", Goods.image(r, l.goods)));
			}
			String free = store.optString("store_free_price");
			BigDecimal freight = !free.isEmpty() && total.compareTo(Goods.money(free)) >= 0 ? BigDecimal.ZERO
					: Goods.money(store.optString("store_freight"));
			stores.put(Backend.obj("store_id", store.optString("store_id"), "store_name", store.optString("store_name"),
					"freight_message", free.isEmpty() ? "" : "满" + free + "元免运费", "store_goods_total", money(total),
					"store_freight", money(freight), "goods_list", goods));
			goodsTotal = goodsTotal.add(total);
			freightTotal = freightTotal.add(freight);
		}
		return Backend.obj("store_cart_list", stores, "goods_total", money(goodsTotal), "freight_total", money(freightTotal),
				"order_total", money(goodsTotal.add(freightTotal)));
	}

	/** API_SHOP_BUY1: 确认订单页要的一切: 地址, 各店铺的商品, 运费, 合计 */
	static JSONObject buy1(Backend.Req r) throws Exception {
		try {
			JSONObject user = r.user();
			JSONObject datas = settle(r, lines(r, user));
			JSONObject a = address(r.b, user);
			datas.put("address_info", a == null ? new JSONObject()
					: Backend.obj("address_id", a.optString("address_id"), "true_name", a.optString("true_name"),
							"mob_phone", a.optString("mob_phone"), "area_info", a.optString("area_info"),
							"address", a.optString("address")));
			datas.put("payment", "在线支付");
			return Backend.shop(datas);
		} catch (Refused e) {
			return Backend.shopError(e.getMessage());
		}
	}

	/** API_SHOP_BUY2 (提交订单): cart_id, ifcart, address_id; 每个店铺一单, 从购物车买的移出购物车 */
	static JSONObject buy2(Backend.Req r) throws Exception {
		try {
			JSONObject user = r.user();
			List<Line> lines = lines(r, user);
			JSONObject a = Cart.own(r.b.list("addresses"), "address_id", r.param("address_id", ""), user);
			if (a == null) {
				return Backend.shopError("请选择收货地址");
			}
			JSONArray stores = settle(r, lines).getJSONArray("store_cart_list");
			JSONArray orders = r.b.list("orders");
			String paySn = String.format("8%011d", Backend.nextId(orders, "order_id"));
			for (int i = 0; i < stores.length(); i++) {
				JSONObject s = stores.getJSONObject(i);
				int id = Backend.nextId(orders, "order_id");
				BigDecimal amount = Goods.money(s.getString("store_goods_total")).add(Goods.money(s.getString("store_freight")));
				orders.put(Backend.obj("order_id", id, "order_sn", String.format("9%011d", id), "pay_sn", paySn,
						"userid", user.optInt("userid"), "store_name", s.getString("store_name"), "goods", s.getJSONArray("goods_list"),
						"goods_amount", s.getString("store_goods_total"), "shipping_fee", s.getString("store_freight"),
						"order_amount", money(amount), "order_state", 10, "add_time", System.currentTimeMillis() / 1000,
						"address", a.optString("true_name") + " " + a.optString("mob_phone") + " " + a.optString("area_info")
								+ " " + a.optString("address")));
			}
			for (Line l : lines) {
				if (l.cart != null) {
					Cart.remove(r.b.list("carts"), l.cart);
				}
			}
			return Backend.shop(Backend.obj("pay_sn", paySn));
		} catch (Refused e) {
			return Backend.shopError(e.getMessage());
		}
	}

	/************ 虚拟商品 ************/

	/** 虚拟商品和数量 (1 到 virtual_limit) */
	static JSONObject vrGoods(Backend.Req r, String id, int quantity) throws Refused {
		if (r.user() == null) {
			throw new Refused("请先登录");
		}
		JSONObject g = Goods.find(r.b, id);
		if (g == null || !Goods.virtual(g)) {
			throw new Refused("该商品不是虚拟商品");
		}
		if (quantity < 1 || quantity > g.optInt("virtual_limit")) {
			throw new Refused("每单可购买 1 到 " + g.optInt("virtual_limit") + " 件");
		}
		return g;
	}

	/** API_SHOP_VR_BUY1: cart_id (商品 id), quantity; 检查能否购买 */
	static JSONObject vrBuy1(Backend.Req r) {
		try {
			vrGoods(r, r.param("cart_id", ""), r.intParam("quantity", 0));
			return Backend.shopOk();
		} catch (Refused e) {
			return Backend.shopError(e.getMessage());
		}
	}

	/** API_SHOP_VR_BUY2: goods_id, quantity; 店铺和商品信息, goods_promotion_price 为总价 */
	static JSONObject vrBuy2(Backend.Req r) {
		try {
			int quantity = r.intParam("quantity", 0);
			JSONObject g = vrGoods(r, r.param("goods_id", ""), quantity);
			JSONObject store = Goods.store(r.b, g);
			BigDecimal price = Goods.price(r.b, g);
			return Backend.shop(Backend.obj(
					"store_info", Backend.obj("store_name", store.optString("store_name"),
							"store_free_price", store.optString("store_free_price")),
					"goods_info", Backend.obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
							"goods_price", money(price), "goods_promotion_price", money(price.multiply(BigDecimal.valueOf(quantity))),
							"goods_image_url", Goods.image(r, g), "quantity", String.valueOf(quantity))));
		} catch (Refused e) {
			return Backend.shopError(e.getMessage());
		}
	}

	/** API_SHOP_VR_BUY3: goods_id, quantity, buyer_phone; 建虚拟订单, 每件一个兑换码 */
	static JSONObject vrBuy3(Backend.Req r) {
		try {
			int quantity = r.intParam("quantity", 0);
			JSONObject g = vrGoods(r, r.param("goods_id", ""), quantity);
			String phone = r.param("buyer_phone", "");
			if (!phone.matches("1\\d{10}")) {
				return Backend.shopError("手机号码不正确");
			}
			JSONArray orders = r.b.list("vr_orders"), codes = new JSONArray();
			int id = Backend.nextId(orders, "order_id");
			Random random = new Random();
			for (int i = 0; i < quantity; i++) {
				codes.put(Backend.obj("vr_code", String.format("%04d%08d", id, random.nextInt(100000000)),
						"vr_indate", g.optLong("virtual_indate")));
			}
			BigDecimal price = Goods.price(r.b, g);
			orders.put(Backend.obj("order_id", id, "order_sn", String.format("7%011d", id), "pay_sn", String.format("6%011d", id),
					"userid", r.user().optInt("userid"), "goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
					"goods_price", money(price), "goods_num", quantity, "order_amount", money(price.multiply(BigDecimal.valueOf(quantity))),
					"buyer_phone", phone, "order_state", 10, "add_time", System.currentTimeMillis() / 1000, "codes", codes));
			return Backend.shop(Backend.obj("order_id", String.valueOf(id)));
		} catch (Refused e) {
			return Backend.shopError(e.getMessage());
		}
	}

	/************ 支付信息, 兑换码 ************/

	/** API_SHOP_ORDER: pay_sn 的各订单, 按 order_id */
	static JSONObject payInfo(Backend.Req r) throws Exception {
		JSONObject user = r.user();
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		JSONArray orders = r.b.list("orders");
		JSONObject datas = new JSONObject();
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.optJSONObject(i);
			if (o.optString("pay_sn").equals(r.param("pay_sn")) && o.optString("userid").equals(user.optString("userid"))) {
				datas.put(o.optString("order_id"), Backend.obj("order_state", o.optInt("order_state"),
						"order_amount", Goods.money(o.optString("order_amount")).doubleValue(), "extend_order_goods", o.optJSONArray("goods")));
			}
		}
		return Backend.obj("datas", datas);
	}

	/** API_SHOP_VR_ORDER: pay_sn 的虚拟订单 */
	static JSONObject vrPayInfo(Backend.Req r) {
		JSONObject user = r.user();
		JSONObject o = user == null ? null : Cart.own(r.b.list("vr_orders"), "pay_sn", r.param("pay_sn", ""), user);
		if (o == null) {
			return Backend.shopError("订单不存在");
		}
		return Backend.obj("datas", Backend.obj("order_state", o.optInt("order_state"),
				"order_amount", Goods.money(o.optString("order_amount")).doubleValue(), "goods_name", o.optString("goods_name")));
	}

	/** API_SHOP_VRCODE_LIST: order_id 的兑换码和有效期 (Unix 秒) */
	static JSONObject codes(Backend.Req r) {
		JSONObject user = r.user();
		JSONObject o = user == null ? null : Cart.own(r.b.list("vr_orders"), "order_id", r.param("order_id", ""), user);
		if (o == null) {
			return Backend.shopError("订单不存在");
		}
		return Backend.obj("datas", Backend.obj("code_list", o.optJSONArray("codes")));
	}

	/************ 订单列表页 (MyIndentActivity 的 WebView) ************/

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String page(String title, StringBuilder body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ (body.length() == 0 ? "<p>还没有订单</p>" : body) + "</body></html>";
	}

	private static String state(JSONObject o) {
		return o.optInt("order_state") == 10 ? "待付款" : "已付款";
	}

	private static String goodsLink(Backend.Req r, String id, String name) {
		return "<a href=\"" + r.base() + "tmpl/product_detail.html?goods_id=" + id + "\">" + esc(name) + "</a>";
	}

	private static String payLink(Backend.Req r, JSONObject o) {
		return o.optInt("order_state") != 10 ? ""
				: " <a href=\"" + r.base() + "tmpl/member/member_payment.html?key=" + r.param("key", "") + "&pay_sn="
						+ o.optString("pay_sn") + "\">去付款</a>";
	}

	/** 网页支付 (stand-in): key, pay_sn; 列出该支付单号下各订单的商品和应付金额, 不付款, 订单仍是待付款 */
	static String paymentPage(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return page("订单支付", new StringBuilder("<p>请先登录</p>"));
		}
		String paySn = r.param("pay_sn", "");
		StringBuilder body = new StringBuilder();
		for (JSONArray orders : new JSONArray[] { r.b.list("orders"), r.b.list("vr_orders") }) {
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.optJSONObject(i);
				if (!o.optString("pay_sn").equals(paySn) || !o.optString("userid").equals(user.optString("userid"))) {
					continue;
				}
				body.append("<div class=\"order\"><p>订单号 ").append(o.optString("order_sn")).append(" ").append(state(o)).append("</p>");
				JSONArray goods = o.has("goods") ? o.optJSONArray("goods") : new JSONArray().put(o);
				for (int j = 0; j < goods.length(); j++) {
					JSONObject g = goods.optJSONObject(j);
					body.append("<p>").append(esc(g.optString("goods_name"))).append(" ￥").append(g.optString("goods_price"))
							.append(" x").append(g.optString("goods_num")).append("</p>");
				}
				body.append("<p>应付 ￥").append(o.optString("order_amount")).append("</p></div>");
			}
		}
		if (body.length() == 0) {
			return page("订单支付", new StringBuilder("<p>没有这个支付单</p>"));
		}
		return page("订单支付", body.append("<p>网页支付在此不可用, 订单未支付</p>"));
	}

	/** 实物订单列表: key; 新的在前 */
	static String orderPage(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return page("我的订单", new StringBuilder("<p>请先登录</p>"));
		}
		JSONArray orders = r.b.list("orders");
		StringBuilder body = new StringBuilder();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.optJSONObject(i);
			if (!o.optString("userid").equals(user.optString("userid"))) {
				continue;
			}
			body.append("<div class=\"order\"><p>").append(esc(o.optString("store_name"))).append(" 订单号 ")
					.append(o.optString("order_sn")).append(" ").append(state(o)).append("</p>");
			JSONArray goods = o.optJSONArray("goods");
			for (int j = 0; j < goods.length(); j++) {
				JSONObject g = goods.optJSONObject(j);
				body.append("<p>").append(goodsLink(r, g.optString("goods_id"), g.optString("goods_name")))
						.append(" ￥").append(g.optString("goods_price")).append(" x").append(g.optString("goods_num")).append("</p>");
			}
			body.append("<p>运费 ￥").append(o.optString("shipping_fee")).append(" 实付 ￥").append(o.optString("order_amount"))
					.append(payLink(r, o)).append("</p></div>");
		}
		return page("我的订单", body);
	}

	/** 虚拟订单列表: key; 新的在前, 各带兑换码的链接 */
	static String vrOrderPage(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return page("虚拟订单", new StringBuilder("<p>请先登录</p>"));
		}
		JSONArray orders = r.b.list("vr_orders");
		StringBuilder body = new StringBuilder();
		for (int i = orders.length() - 1; i >= 0; i--) {
			JSONObject o = orders.optJSONObject(i);
			if (!o.optString("userid").equals(user.optString("userid"))) {
				continue;
			}
			body.append("<div class=\"order\"><p>订单号 ").append(o.optString("order_sn")).append(" ").append(state(o))
					.append("</p><p>").append(goodsLink(r, o.optString("goods_id"), o.optString("goods_name")))
					.append(" ￥").append(o.optString("goods_price")).append(" x").append(o.optString("goods_num"))
					.append("</p><p>手机 ").append(o.optString("buyer_phone")).append(" 实付 ￥").append(o.optString("order_amount"))
					.append(payLink(r, o)).append(" <a href=\"").append(r.base())
					.append("tmpl/member/vr_order_indate_code_list.html?order_id=").append(o.optString("order_id"))
					.append("\">兑换码</a></p></div>");
		}
		return page("虚拟订单", body);
	}
}
