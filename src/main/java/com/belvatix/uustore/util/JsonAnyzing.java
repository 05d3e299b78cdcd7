/*
 * Turns server JSON whose "data" field is an array of objects into lists of goods or group-buy
 * models. A missing "data" or any missing or mistyped item field throws JSONException. The stack
 * trace is printed, parsing stops, and the items built so far are returned, so callers get a
 * possibly short or empty list and never null.
 */
package com.belvatix.uustore.util;

import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.model.mGroupBuy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAnyzing {
	/**
	 * 普通商品列表解析
	 */
	public static ArrayList<mGoodsList> AnyGoods(JSONObject response) {
		ArrayList<mGoodsList> mExamp = new ArrayList<mGoodsList>();
		try {
			JSONArray array = response.getJSONArray("data");
			// Every field is read with getString, so an item lacking any of these keys stops the
			// loop at that item.
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = array.getJSONObject(i);
				mGoodsList mGood = new mGoodsList();
				mGood.setGoods_id(oj.getString("goods_id"));
				mGood.setGoods_image_url(oj.getString("goods_image"));
				mGood.setGoods_marketprice(oj.getString("goods_marketprice"));
				mGood.setGoods_name(oj.getString("goods_name"));
				mGood.setGoods_price(oj.getString("goods_price"));
				mGood.setGoods_salenum(oj.getString("goods_salenum"));
				mExamp.add(mGood);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mExamp;
	}

	/**
	 * 团购商品列表解析
	 */
	public static ArrayList<mGroupBuy> AnyGoodsGroup(JSONObject response) {
		ArrayList<mGroupBuy> mExamp = new ArrayList<mGroupBuy>();
		try {
			JSONArray array = response.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject oj = array.getJSONObject(i);
				mGroupBuy group = new mGroupBuy();
				group.setGroupbuy_image(oj.getString("groupbuy_image"));
				group.setGroupbuy_price(oj.getString("groupbuy_price"));
				group.setGoods_price(oj.getString("goods_price"));
				group.setGoods_id(oj.getString("goods_id"));
				group.setGroupbuy_rebate(oj.getString("groupbuy_rebate"));
				group.setGroupbuy_intro(oj.getString("groupbuy_intro"));
				// end_time is the one field read as a long, so it must be numeric.
				group.setEndtime(oj.getLong("end_time"));
				group.setGroupbuy_name(oj.getString("groupbuy_name"));
				group.setGroupId(oj.getString("groupbuy_id"));
				mExamp.add(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mExamp;
	}
}
