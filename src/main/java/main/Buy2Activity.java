/*
 * Shows the confirm-order screen from the JSON reply passed in the Intent, then submits the order.
 * onCreate reads the cart id, cart flag and reply, fills the address, store list and totals, and
 * only then hands the filled store list to Buy2Adapter. Submit needs the address id read from that
 * reply, posts it with the cart id and flag to API_SHOP_BUY2, and on success opens the order list
 * and closes this screen.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.Buy2Adapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.model.mStoreList;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.view.MyExpandListView;

import java.util.ArrayList;

import mine.MyIndentActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单: 收货地址, 各店铺的商品, 运费, 商品总价, 应付金额, 支付方式; 提交后打开我的订单.
 * BUY2JSON 是 API_SHOP_BUY1 的回复, CARTID 和 IFCART 原样提交.
 */
public class Buy2Activity extends BaseActivity implements View.OnClickListener {

	private TextView tv_address, tv_deliveryFee, tv_goodsSum, tv_amountPayable, tv_payMent;
	private MyExpandListView expandListView;
	/**
	 * Filled once by InitData before the adapter is created, and shared with that adapter.
	 */
	private ArrayList<mStoreList> mStore = new ArrayList<mStoreList>();
	/**
	 * addressId stays null when the reply has an error or no saved address, and Submit then
	 * refuses to post.
	 */
	private String cartId, addressId;
	private boolean ifCart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indent_buytwo);
		SetTitle("确认订单");
		tv_address = (TextView) findViewById(R.id.buy2_shippingAddress);
		tv_deliveryFee = (TextView) findViewById(R.id.buy2_deliveryFee);
		tv_goodsSum = (TextView) findViewById(R.id.buy2_goodsSumPrice);
		tv_amountPayable = (TextView) findViewById(R.id.buy2_amountPayable);
		tv_payMent = (TextView) findViewById(R.id.buy2_payMent);
		expandListView = (MyExpandListView) findViewById(R.id.buy2_ExpandListView);
		findViewById(R.id.buy2_submit).setOnClickListener(this);
		cartId = getIntent().getStringExtra(KCode.CARTID);
		ifCart = getIntent().getBooleanExtra(KCode.IFCART, false);
		// InitData must run before setAdapter so the adapter sees the stores it parsed.
		InitData(getIntent().getStringExtra(KCode.BUY2JSON));
		expandListView.setAdapter(new Buy2Adapter(this, mStore, expandListView));
	}

	private void InitData(String json) {
		try {
			// A missing datas object throws JSONException, which is caught below, leaving every
			// field empty.
			JSONObject datas = new JSONObject(json).getJSONObject("datas");
			// 购物车结算时不检查回复, 出错的回复在这里显示
			if (datas.has("error")) {
				ShowToast(datas.getString("error"));
				// Returning here leaves addressId null, so Submit later asks for an address.
				return;
			}
			JSONObject address = datas.getJSONObject("address_info");
			// An address_info without address_id means no saved address.
			if (address.has("address_id")) {
				addressId = address.getString("address_id");
				tv_address.setText(address.getString("true_name") + "  " + address.getString("mob_phone") + "\n"
						+ address.getString("area_info") + " " + address.getString("address"));
			} else {
				tv_address.setText("请先添加收货地址");
			}
			JSONArray stores = datas.getJSONArray("store_cart_list");
			// Each store entry becomes an mStoreList holding its own goods list; if parsing fails
			// midway, stores already added remain in mStore.
			for (int i = 0; i < stores.length(); i++) {
				JSONObject oj = stores.getJSONObject(i);
				mStoreList store = new mStoreList();
				store.setStore_name(oj.getString("store_name"));
				store.setFreight_message(oj.getString("freight_message"));
				store.setTotalPrice(oj.getString("store_goods_total"));
				ArrayList<mGoodsList> goods = new ArrayList<mGoodsList>();
				JSONArray array = oj.getJSONArray("goods_list");
				for (int j = 0; j < array.length(); j++) {
					JSONObject g = array.getJSONObject(j);
					mGoodsList mg = new mGoodsList();
					mg.setGoods_id(g.getString("goods_id"));
					mg.setGoods_name(g.getString("goods_name"));
					mg.setGoods_num(g.getString("goods_num"));
					mg.setGoods_price(g.getString("goods_price"));
					mg.setGoods_image_url(g.getString("goods_image_url"));
					goods.add(mg);
				}
				store.setGoodsList(goods);
				mStore.add(store);
			}
			// Totals are shown as the server sends them, only prefixed with the currency sign.
			tv_goodsSum.setText("￥" + datas.getString("goods_total"));
			tv_deliveryFee.setText("￥" + datas.getString("freight_total"));
			tv_amountPayable.setText("￥" + datas.getString("order_total"));
			tv_payMent.setText(datas.getString("payment"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 提交订单, 成功后打开我的订单 */
	private void Submit() {
		if (addressId == null) {
			ShowToast("请先添加收货地址");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("cart_id", cartId);
		// The cart flag travels as 1 or 0.
		params.put("ifcart", ifCart ? 1 : 0);
		params.put("address_id", addressId);
		showLoadDiaLog("正在提交..");
		NetRestClient.posts(new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The base handler's onSuccess runs first, and only the success callback is
				// overridden here.
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();
				// Any occurrence of "error" in the reply text, not only an error key, is taken as
				// failure.
				if (response.toString().contains("error")) {
					ShowToast(response.optJSONObject("datas").optString("error"));
				} else {
					ShowToast("下单成功");
					startActivity(new Intent(Buy2Activity.this, MyIndentActivity.class));
					// finish removes this screen so Back from the order list skips the confirmed
					// order.
					finish();
				}
			}
		}, NetRestClient.API_SHOP_BUY2, params);
	}

	@Override
	public void onClick(View v) {
		// The submit button is the only view given this listener.
		Submit();
	}
}
