// Stand-in for the app's real server, which can't be had here: the shop's goods, classes and group buys.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品. 数据: seed.json 的 goods_classes (两级), stores, goods, groupbuys (按小区, end_time 为 Unix 秒).
 * 商品的售价: 有未结束的团购时为团购价, 否则为 goods_price; 购物车和订单的金额都由它算出.
 * 团购的 id (groupbuy_id) 当商品 id 用时, 指这个团购的商品.
 */
final class Goods {

	static void register(Backend b) {
		b.on("shop/goods/class", Goods::classes);
		b.on("shop/goods/list", Goods::list);
		b.on("shop/goods/detail", Goods::detail);
		b.page("shop/goods/body", Goods::body);
		b.on("community/mall/groupbuy", Goods::groups);
		b.on("community/mall/special/rm", r -> specials(r, "rm"));
		b.on("community/mall/special/jx", r -> specials(r, "jx"));
		b.on("community/mall/groupdetail", Goods::groupDetail);
	}

	/************ 供各区域用 ************/

	/** 商品 id 或团购 id 对应的商品, 没有时 null */
	static JSONObject find(Backend b, String id) {
		JSONObject g = Backend.find(b.list("goods"), "goods_id", id);
		if (g == null) {
			JSONObject group = Backend.find(b.list("groupbuys"), "groupbuy_id", id);
			g = group == null ? null : Backend.find(b.list("goods"), "goods_id", group.optString("goods_id"));
		}
		return g;
	}

	/** 商品的未结束的团购, 没有时 null */
	static JSONObject group(Backend b, JSONObject goods) {
		JSONArray all = b.list("groupbuys");
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < all.length(); i++) {
			JSONObject gb = all.optJSONObject(i);
			if (gb.optString("goods_id").equals(goods.optString("goods_id")) && gb.optLong("end_time") > now) {
				return gb;
			}
		}
		return null;
	}

	/** 售价 */
	static BigDecimal price(Backend b, JSONObject goods) {
		JSONObject gb = group(b, goods);
		return money(gb != null ? gb.optString("groupbuy_price") : goods.optString("goods_price"));
	}

	static BigDecimal money(String s) {
		return new BigDecimal(s.isEmpty() ? "0" : s).setScale(2, RoundingMode.HALF_UP);
	}

	/** 第一张图的绝对地址 */
	static String image(Backend.Req r, JSONObject goods) {
		return r.abs(goods.optString("goods_image").split(",")[0]);
	}

	static boolean virtual(JSONObject goods) {
		return "1".equals(goods.optString("is_virtual"));
	}

	static JSONObject store(Backend b, JSONObject goods) {
		return Backend.find(b.list("stores"), "store_id", goods.optString("store_id"));
	}

	/************ 商城接口 ************/

	/** API_SHOP_GOODSCLASS: 无 gc_id 时为一级分类, 否则为其子分类 */
	static JSONObject classes(Backend.Req r) {
		String parent = r.param("gc_id", "0");
		JSONArray all = r.b.list("goods_classes"), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.optJSONObject(i);
			if (parent.equals(c.optString("gc_parent_id"))) {
				rows.put(Backend.obj("gc_id", c.optString("gc_id"), "gc_name", c.optString("gc_name")));
			}
		}
		return Backend.shop(Backend.obj("class_list", rows));
	}

	/** API_SHOP_GOODSLIST: gc_id (0 = 全部; 一级分类含其子分类), keyword, curpage, page */
	static JSONObject list(Backend.Req r) {
		String gc = r.param("gc_id", "0"), keyword = r.param("keyword", "").trim();
		JSONArray all = r.b.list("goods"), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.optJSONObject(i);
			JSONObject c = Backend.find(r.b.list("goods_classes"), "gc_id", g.optString("gc_id"));
			boolean inClass = gc.equals("0") || gc.equals(g.optString("gc_id"))
					|| (c != null && gc.equals(c.optString("gc_parent_id")));
			if (inClass && g.optString("goods_name").contains(keyword)) {
				rows.put(Backend.obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
						"goods_image_url", image(r, g), "goods_price", price(r.b, g).toPlainString(),
						"goods_marketprice", g.optString("goods_marketprice"), "goods_salenum", g.optString("goods_salenum")));
			}
		}
		return Backend.shopList(r, "goods_list", rows);
	}

	/** API_SHOP_GOODSDETAILS: goods_id (或团购 id), member_id (看是否已收藏) */
	static JSONObject detail(Backend.Req r) throws Exception {
		JSONObject g = find(r.b, r.param("goods_id"));
		if (g == null) {
			return Backend.shopError("商品不存在");
		}
		JSONObject gb = group(r.b, g);
		JSONObject info = Backend.obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
				"goods_promotion_price", price(r.b, g).toPlainString(), "goods_marketprice", g.optString("goods_marketprice"),
				"goods_salenum", g.optString("goods_salenum"), "is_virtual", virtual(g) ? "1" : "0",
				"is_favorite", Cart.favorite(r.b, r.param("member_id", ""), g.optString("goods_id")) != null,
				"upper_limit", gb != null ? gb.optInt("upper_limit") : g.optInt("goods_storage"));
		if (virtual(g)) {
			info.put("virtual_limit", g.optInt("virtual_limit"));
		}
		// 推荐: 同一分类的其他商品, 最多 4 个
		JSONArray all = r.b.list("goods"), commend = new JSONArray();
		for (int i = 0; i < all.length() && commend.length() < 4; i++) {
			JSONObject o = all.optJSONObject(i);
			if (o.optString("gc_id").equals(g.optString("gc_id")) && o != g) {
				commend.put(Backend.obj("goods_id", o.optString("goods_id"), "goods_name", o.optString("goods_name"),
						"goods_price", price(r.b, o).toPlainString(), "goods_image_url", image(r, o)));
			}
		}
		StringBuilder images = new StringBuilder();
		for (String img : g.optString("goods_image").split(",")) {
			images.append(images.length() > 0 ? "," : "").append(r.abs(img));
		}
		return Backend.shop(Backend.obj("goods_image", images.toString(), "goods_info", info, "goods_commend_list", commend));
	}

	/** 商品描述页 (GoodsWebActivity): goods_id (或团购 id) */
	static String body(Backend.Req r) {
		JSONObject g = find(r.b, r.param("goods_id"));
		String text = g == null ? "<p>商品不存在</p>"
				: "<h3>" + Orders.esc(g.optString("goods_name")) + "</h3>" + g.optString("goods_body");
		return "<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>";
	}

	/************ 首页的商城列表 (社区接口的格式) ************/

	/** 首页只取一页 (per-page=3), 更多列表翻页; 过了末尾 status 非 0, 客户端停止上拉 */
	private static JSONObject mallList(Backend.Req r, JSONArray rows, String none) {
		JSONArray page = Backend.slice(rows, r.page(), r.perPage());
		return page.length() > 0 ? Backend.ok(page) : Backend.fail(1, r.page() == 1 ? none : "没有更多数据了");
	}

	/** API_MALL_HOME_GROUP: communityid 的未结束团购 */
	static JSONObject groups(Backend.Req r) {
		String community = r.param("communityid", "");
		JSONArray all = r.b.list("groupbuys"), rows = new JSONArray();
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < all.length(); i++) {
			JSONObject gb = all.optJSONObject(i);
			JSONObject g = Backend.find(r.b.list("goods"), "goods_id", gb.optString("goods_id"));
			if (community.equals(gb.optString("communityid")) && gb.optLong("end_time") > now && g != null) {
				BigDecimal price = money(gb.optString("groupbuy_price")), was = money(g.optString("goods_price"));
				String rebate = price.multiply(BigDecimal.TEN).divide(was, 1, RoundingMode.HALF_UP) + "折";
				rows.put(Backend.obj("groupbuy_id", gb.optString("groupbuy_id"), "goods_id", gb.optString("goods_id"),
						"groupbuy_name", gb.optString("groupbuy_name"), "groupbuy_image", r.abs(gb.optString("groupbuy_image")),
						"groupbuy_price", price.toPlainString(), "goods_price", was.toPlainString(), "groupbuy_rebate", rebate,
						"groupbuy_intro", gb.optString("groupbuy_intro"), "end_time", gb.optLong("end_time")));
			}
		}
		return mallList(r, rows, "暂无团购");
	}

	/** API_MALL_HOME_HOTBUY (rm) / API_MALL_HOME_SPECIAL (jx) */
	static JSONObject specials(Backend.Req r, String kind) {
		JSONArray all = r.b.list("goods"), rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject g = all.optJSONObject(i);
			if (kind.equals(g.optString("special"))) {
				rows.put(Backend.obj("goods_id", g.optString("goods_id"), "goods_name", g.optString("goods_name"),
						"goods_image", image(r, g), "goods_price", price(r.b, g).toPlainString(),
						"goods_marketprice", g.optString("goods_marketprice"), "goods_salenum", g.optString("goods_salenum")));
			}
		}
		return mallList(r, rows, "暂无商品");
	}

	/** API_SHOP_GROUOGOODSDETAILS: groupbuy_id (团购详情页的推荐商品送来的是商品 id: 取该商品的团购) */
	static JSONObject groupDetail(Backend.Req r) {
		String id = r.param("groupbuy_id", "");
		JSONObject gb = Backend.find(r.b.list("groupbuys"), "groupbuy_id", id);
		JSONObject g = Backend.find(r.b.list("goods"), "goods_id", id);
		if (gb == null && g != null) {
			gb = group(r.b, g);
		}
		JSONArray data = new JSONArray();
		if (gb != null) {
			data.put(Backend.obj("end_time", gb.optLong("end_time"), "goods_id", gb.optString("goods_id")));
		}
		return Backend.ok(data);
	}
}
