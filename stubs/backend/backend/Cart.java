// Stand-in for the app's real server, which can't be had here: each user's cart and favourites.
package backend;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车 (carts: cart_id, userid, goods_id, goods_num) 和收藏 (favorites: fav_id, userid, goods_id),
 * 按用户 (商城 key) 分开. 金额由服务器的售价算出.
 */
final class Cart {

	static void register(Backend b) {
		b.on("shop/cart/add", Cart::add);
		b.on("shop/cart/list", Cart::list);
		b.on("shop/cart/editamount", Cart::edit);
		b.on("shop/cart/del", Cart::del);
		b.on("shop/favorites/add", Cart::favAdd);
		b.on("shop/favorites/del", Cart::favDel);
		b.on("shop/favorites/list", Cart::favList);
	}

	/** 用户自己的一行: id 字段等于 id, userid 是这个用户 */
	static JSONObject own(JSONArray rows, String idField, String id, JSONObject user) {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject o = rows.optJSONObject(i);
			if (o.optString(idField).equals(id) && o.optString("userid").equals(user.optString("userid"))) {
				return o;
			}
		}
		return null;
	}

	static void remove(JSONArray rows, JSONObject row) {
		for (int i = 0; i < rows.length(); i++) {
			if (rows.opt(i) == row) {
				rows.remove(i);
				return;
			}
		}
	}

	/** API_SHOP_SHOPCART_ADD: goods_id (或团购 id), quantity; 同一商品累加数量 */
	static JSONObject add(Backend.Req r) throws Exception {
		JSONObject user = r.user();
		JSONObject g = Goods.find(r.b, r.param("goods_id"));
		int quantity = r.intParam("quantity", 1);
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		if (g == null) {
			return Backend.shopError("商品不存在");
		}
		if (Goods.virtual(g)) {
			return Backend.shopError("虚拟商品不能加入购物车, 请直接购买");
		}
		if (quantity < 1) {
			return Backend.shopError("购买数量不正确");
		}
		JSONArray carts = r.b.list("carts");
		JSONObject row = own(carts, "goods_id", g.optString("goods_id"), user);
		if (row != null) {
			row.put("goods_num", row.optInt("goods_num") + quantity);
		} else {
			carts.put(Backend.obj("cart_id", Backend.nextId(carts, "cart_id"), "userid", user.optInt("userid"),
					"goods_id", g.optInt("goods_id"), "goods_num", quantity));
		}
		return Backend.shopOk();
	}

	/** 一行的小计 */
	static BigDecimal sum(Backend b, JSONObject row) {
		JSONObject g = Goods.find(b, row.optString("goods_id"));
		return Goods.price(b, g).multiply(BigDecimal.valueOf(row.optInt("goods_num")));
	}

	/** API_SHOP_SHOPCART_LIST */
	static JSONObject list(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		JSONArray carts = r.b.list("carts"), rows = new JSONArray();
		for (int i = 0; i < carts.length(); i++) {
			JSONObject c = carts.optJSONObject(i);
			if (c.optString("userid").equals(user.optString("userid"))) {
				JSONObject g = Goods.find(r.b, c.optString("goods_id"));
				rows.put(Backend.obj("cart_id", c.optString("cart_id"), "goods_id", g.optString("goods_id"),
						"goods_name", g.optString("goods_name"), "goods_image_url", Goods.image(r, g),
						"goods_num", c.optString("goods_num"), "goods_price", Goods.price(r.b, g).toPlainString(),
						"goods_sum", sum(r.b, c).doubleValue()));
			}
		}
		return Backend.shop(Backend.obj("cart_list", rows));
	}

	/** API_SHOP_SHOPCART_EDITAMOUNT: cart_id, quantity; 回复新数量和小计 */
	static JSONObject edit(Backend.Req r) throws Exception {
		JSONObject user = r.user();
		JSONObject row = user == null ? null : own(r.b.list("carts"), "cart_id", r.param("cart_id", ""), user);
		int quantity = r.intParam("quantity", 0);
		if (row == null || quantity < 1) {
			return Backend.shopError("修改失败");
		}
		row.put("goods_num", quantity);
		return Backend.obj("datas", Backend.obj("quantity", String.valueOf(quantity), "total_price", sum(r.b, row).doubleValue()));
	}

	/** API_SHOP_SHOPCART_DEL: cart_id */
	static JSONObject del(Backend.Req r) {
		JSONObject user = r.user();
		JSONObject row = user == null ? null : own(r.b.list("carts"), "cart_id", r.param("cart_id", ""), user);
		if (row == null) {
			return Backend.shopError("购物车里没有这件商品");
		}
		remove(r.b.list("carts"), row);
		return Backend.shopOk();
	}

	/************ 收藏 ************/

	/** 会员 (userid) 对商品的收藏, 没有时 null */
	static JSONObject favorite(Backend b, String userid, String goodsId) {
		JSONObject user = Backend.find(b.list("users"), "userid", userid);
		return user == null ? null : own(b.list("favorites"), "goods_id", goodsId, user);
	}

	/** API_SHOP_COLLECT_ADD: goods_id (或团购 id); 已收藏的也算成功 */
	static JSONObject favAdd(Backend.Req r) {
		JSONObject user = r.user();
		JSONObject g = Goods.find(r.b, r.param("goods_id"));
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		if (g == null) {
			return Backend.shopError("商品不存在");
		}
		JSONArray favs = r.b.list("favorites");
		if (own(favs, "goods_id", g.optString("goods_id"), user) == null) {
			favs.put(Backend.obj("fav_id", Backend.nextId(favs, "fav_id"), "userid", user.optInt("userid"),
					"goods_id", g.optInt("goods_id")));
		}
		return Backend.shopOk();
	}

	/** API_SHOP_COLLECT_DEL: fav_id 是收藏 id (收藏列表) 或商品 id / 团购 id (详情页) */
	static JSONObject favDel(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		String id = r.param("fav_id", "");
		JSONArray favs = r.b.list("favorites");
		JSONObject row = own(favs, "fav_id", id, user);
		JSONObject g = Goods.find(r.b, id);
		if (row == null && g != null) {
			row = own(favs, "goods_id", g.optString("goods_id"), user);
		}
		if (row == null) {
			return Backend.shopError("没有这条收藏");
		}
		remove(favs, row);
		return Backend.shopOk();
	}

	/** API_SHOP_COLLECT_LIST: 新收藏的在前, curpage, page */
	static JSONObject favList(Backend.Req r) {
		JSONObject user = r.user();
		if (user == null) {
			return Backend.shopError("请先登录");
		}
		JSONArray favs = r.b.list("favorites"), rows = new JSONArray();
		for (int i = favs.length() - 1; i >= 0; i--) {
			JSONObject f = favs.optJSONObject(i);
			if (f.optString("userid").equals(user.optString("userid"))) {
				JSONObject g = Goods.find(r.b, f.optString("goods_id"));
				rows.put(Backend.obj("fav_id", f.optString("fav_id"), "goods_id", g.optString("goods_id"),
						"goods_name", g.optString("goods_name"), "goods_price", Goods.price(r.b, g).toPlainString(),
						"goods_image_url", Goods.image(r, g)));
			}
		}
		return Backend.shopList(r, "favorites_list", rows);
	}
}
