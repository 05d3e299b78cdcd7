/*
 * Shows one product's details and lets the user choose a quantity, add the product to the cart,
 * toggle a favorite, open a web detail page, or buy it. onCreate binds the views and wires the
 * listeners, then starts the detail request; its success handler fills the price labels, the
 * banner image list and the recommended-goods grid. Buying branches on isVirtual, which that reply
 * sets: ordinary goods go through one request and then Buy2Activity, and virtual goods go through
 * two chained requests and then VirtualIndentActivity. The quantity in amount and the unit price
 * in goodPrice are shared by the stepper buttons and the total label, and the buy requests read
 * the quantity back from tv_amount's text.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import banner.AdEntity;
import banner.BannerAdView;
import banner.EmptyAd;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsCommendListAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.util.ApiUtil;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the launching intent's action string, not from an extra; recommended-item clicks
	 * and the web-detail screen pass ids the same way.
	 */
	private String goodsId;
	private GridView mGridView;
	private Activity mContext;
	private ArrayList<mGoodsList> commendLists;
	private GoodsCommendListAdapter commendListAdapter;
	private TextView tv_goods, btn_buy, btn_add, btn_min, tv_goodsName,
			tv_goodsPrice, tv_amount, tv_saleNum, tv_marketPrice,
			tv_sumPrice, img_Virtual;
	private CheckBox btn_collect;
	private ImageView btn_shopCart;
	/**
	 * Unit price parsed from goods_promotion_price; it stays 0 until the detail reply arrives, so
	 * any total computed before then is zero.
	 */
	private float goodPrice;
	/**
	 * Chosen quantity, starting at 1; onClick keeps it at 1 or more.
	 */
	private int amount = 1;
	/**
	 * isVirtual picks the buy flow in onClick; isMobile becomes true only when the reply has a
	 * non-empty mobile_body.
	 */
	private boolean isVirtual, isMobile = false;
	private BannerAdView bannerAdView;
	private String mobile_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		mContext = this;
		goodsId = getIntent().getAction();
		// Views must be bound first, because InitListener and the request handler both use the
		// fields getViews fills, including commendLists and its adapter.
		getViews();
		SetTitle("商品详情");
		InitListener();
		Initdata();
	}

	/**
	 * Requests details for goodsId and LocalUser.memberId, showing a loading dialog that the
	 * success handler closes. A missing field raises JSONException, which stops filling the screen
	 * at that point.
	 */
	private void Initdata() {
		String url = NetRestClient.API_SHOP_GOODSDETAILS;
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		params.put("member_id", LocalUser.memberId);
		showLoadDiaLog("加载中...");
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					JSONObject datas = response.getJSONObject("datas");
					String str = datas.getString("goods_image");
					JSONObject goodsInfo = datas.getJSONObject("goods_info");
					goodPrice = Float.valueOf(goodsInfo
							.getString("goods_promotion_price"));
					tv_goodsPrice.setText("￥" + goodPrice);
					tv_goodsName.setText(goodsInfo.getString("goods_name"));
					String sale = "已售出" + goodsInfo.getString("goods_salenum")
							+ "件";
					tv_saleNum.setText(sale);
					tv_marketPrice.setText("￥"
							+ goodsInfo.getString("goods_marketprice"));
					// The total starts as the unit price because amount starts at 1.
					tv_sumPrice.setText("￥" + goodPrice);
					// Only the exact string "1" marks virtual goods; their cart icon is hidden so
					// they cannot be added to the cart from here.
					isVirtual = goodsInfo.getString("is_virtual").equals("1");
					if (isVirtual) {
						btn_shopCart.setVisibility(View.GONE);
						img_Virtual.setVisibility(View.VISIBLE);
					}
					boolean isCollect = goodsInfo.getBoolean("is_favorite");
					btn_collect.setChecked(isCollect);
					if(goodsInfo.has("mobile_body")){
						mobile_info = goodsInfo.getString("mobile_body");
						if(!mobile_info.equals("")){
							isMobile = true;
							Log.e("==", isMobile+"'");
						}
					}
					
					
					JSONArray commendArray = datas.getJSONArray("goods_commend_list");
					// goods_image holds comma-separated image URLs; for example, "a.jpg,b.jpg"
					// yields two banner entries.
					final String[] st = str.split(",");
                    
                    
                    // Each image gets one EmptyAd placeholder, so adlist and url have equal length
                    // and index i pairs with st[i].
                    List<AdEntity> adlist = new ArrayList<AdEntity>();
                    final ArrayList<String> url  = new ArrayList<String>();
                    for (int i = 0; i < st.length; i++) {
                    	adlist.add(new EmptyAd(GoodsDetailActivity.this));  
                    	url.add(st[i]);
					}
                    
                    bannerAdView.setAdList(adlist, url);
					
					// Items are appended to commendLists, the list the adapter was built on, so
					// notifyDataSetChanged after the loop redraws the grid with them.
					for (int i = 0; i < commendArray.length(); i++) {
						JSONObject oj = commendArray.getJSONObject(i);
						mGoodsList mg = new mGoodsList();
						mg.setGoods_image_url(oj.getString("goods_image_url"));
						mg.setGoods_name(oj.getString("goods_name"));
						mg.setGoods_price(oj.getString("goods_price"));
						mg.setGoods_id(oj.getString("goods_id"));
						commendLists.add(mg);
					}
					setGridView(commendArray.length());
					commendListAdapter.notifyDataSetChanged();
					
				} catch (JSONException e) {
					e.printStackTrace();
					disMissLoadDiaLog();
				}

				
				// Also reached after the catch, so the dialog closes on both paths; on a JSON
				// error it is dismissed twice.
				disMissLoadDiaLog();
			}

		};
		NetRestClient.gets(responseHandler, url, params);

	}

	// Sizes the grid so all recommended goods sit in one horizontally scrolling row
	private void setGridView(int num) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each item gets 124 dp of total width against a 120 dp column, leaving room for spacing.
		// For example, 5 items at density 2.0 give a grid 1240 px wide with 240 px columns, and
		// every item fits in one row because numColumns equals num.
		int allWidth = (int) (124 * num * density);
		int itemWidth = (int) (120 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.FILL_PARENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(itemWidth);
		mGridView.setHorizontalSpacing(5);
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(num);
	}

	private void getViews() {
		bannerAdView = (BannerAdView) findViewById(R.id.bannerAdView);
		// Assigns a static field shared by all BannerAdView instances, and does so before any ad
		// list is set.
		BannerAdView.DEFAULT_PAPER_RATIO = 0.8f;
		mGridView = (GridView) findViewById(R.id.goodsdetail_commend_list);
		commendLists = new ArrayList<mGoodsList>();
		commendListAdapter = new GoodsCommendListAdapter(this,commendLists);
		mGridView.setAdapter(commendListAdapter);
		tv_goods = (TextView) findViewById(R.id.goodsdetail_xiangqing);
		btn_shopCart = (ImageView) findViewById(R.id.goodsdetail_bottom_shopCart);
		btn_buy = (TextView) findViewById(R.id.goodsdetail_bottom_button);
		btn_add = (TextView) findViewById(R.id.goodsdetail_amount_add);
		btn_min = (TextView) findViewById(R.id.goodsdetail_amount_min);
		tv_sumPrice = (TextView) findViewById(R.id.goodsdetail_bottom_price);
		btn_collect = (CheckBox) findViewById(R.id.goodsdetail_collect);
		tv_goodsName = (TextView) findViewById(R.id.goodsdetail_goodsName);
		tv_goodsPrice = (TextView) findViewById(R.id.goodsdetail_goodsPrice);
		tv_amount = (TextView) findViewById(R.id.goodsdetail_amount);
		tv_saleNum = (TextView) findViewById(R.id.goodsdetail_saleNum);
		tv_marketPrice = (TextView) findViewById(R.id.goodsdetail_marketPrice);
		img_Virtual = (TextView) findViewById(R.id.goodsdetail_virtual);
		// setFlags replaces the paint's existing flags with the strike-through flag rather than
		// adding it to them.
		tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

	}

	private void InitListener() {
		mGridView.setOnItemClickListener(clickListener);
		btn_shopCart.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		tv_goods.setOnClickListener(this);
		btn_collect.setOnClickListener(this);

	}

	/**
	 * Opens a new instance of this activity for the tapped recommendation, passing its id as the
	 * action; arg2 is the position in commendLists, which is the adapter's backing list.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			intent.setAction(commendLists.get(arg2).getGoods_id());
			startActivity(intent);

		}
	};

	/**
	 * Posts the cart id for ordinary goods. On success it hands the raw reply and the cart id to
	 * Buy2Activity with IFCART false, then finishes this screen. The quantity is taken from
	 * tv_amount's text, which amount() keeps in step with the amount field.
	 */
	private void gobuy() {
		showLoadDiaLog("加载中...");
		// Cart id format: "<goods id>|<quantity>"
		final String cart_id = goodsId + "|" + tv_amount.getText().toString();
		String url = NetRestClient.API_SHOP_BUY1;
		RequestParams params = new RequestParams();
		params.put("cart_id", cart_id);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();
				// A reply with a datas.error field is a failure, and that field is its message.
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					try {
						JSONObject jo = response.getJSONObject("datas");
						String msg = jo.getString("error");
						ShowToast(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(mContext, Buy2Activity.class);
					intent.putExtra(KCode.BUY2JSON, response.toString());
					intent.putExtra(KCode.CARTID, cart_id);
					intent.putExtra(KCode.IFCART, false);
					startActivity(intent);
					finish();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}

	/**
	 * First step for virtual goods, sending goodsId as cart_id together with the quantity. On
	 * success the loading dialog stays open and VirtualBuy2's handler closes it, so both requests
	 * share one dialog.
	 */
	private void VirtualBuy() {
		showLoadDiaLog("加载中...");
		String url = NetRestClient.API_SHOP_VR_BUY1;
		RequestParams params = new RequestParams();
		params.put("cart_id", goodsId);
		params.put("quantity", tv_amount.getText().toString());

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg("VirtualBuy():" + response.toString());
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					try {
						JSONObject jo = response.getJSONObject("datas");
						String msg = jo.getString("error");
						ShowToast(msg);
						disMissLoadDiaLog();
					} catch (JSONException e) {
						e.printStackTrace();
						disMissLoadDiaLog();
					}
				} else {
					// The second request is sent only after the first reply carries no
					// datas.error.
					VirtualBuy2();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}

	/**
	 * Second step for virtual goods. On success it opens VirtualIndentActivity with the raw reply
	 * and finishes this screen; on a datas.error it shows the message and stays.
	 */
	private void VirtualBuy2() {
		String url = NetRestClient.API_SHOP_VR_BUY2;
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		params.put("quantity", tv_amount.getText().toString());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg("Buy2==>" + response.toString());
				disMissLoadDiaLog();
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					try {
						JSONObject jo = response.getJSONObject("datas");
						String msg = jo.getString("error");
						ShowToast(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Intent intent = new Intent(mContext,
							VirtualIndentActivity.class);
					intent.putExtra(KCode.BUY2JSON, response.toString());
					startActivity(intent);
					finish();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}

	/**
	 * Refreshes the quantity and total labels from amount and goodPrice. For example, amount 3 at
	 * price 12.5 gives 37.5, which StringUtils.float4 then formats.
	 */
	private void amount() {
		tv_amount.setText(amount + "");
		tv_sumPrice.setText("￥" + StringUtils.float4(amount * goodPrice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsdetail_bottom_shopCart:
			ApiUtil.addShopCart(mContext, goodsId);

			break;
		case R.id.goodsdetail_bottom_button:
			// Virtual goods take the two-step flow, and the return keeps gobuy from also running.
			if (isVirtual) {
				VirtualBuy();
				return;
			}
			gobuy();
			break;
		case R.id.goodsdetail_amount_add:
			amount = amount + 1;
			amount();
			break;
		case R.id.goodsdetail_amount_min:
			// Decreasing from 1 gives 0, which is reset to 1, so the quantity never drops below
			// one.
			amount = amount - 1;
			if (amount <= 0) {
				amount = 1;
			}
			amount();
			break;
		case R.id.goodsdetail_xiangqing:
			Intent intent = new Intent(mContext, GoodsWebActivity.class);
			intent.setAction(goodsId);
			startActivity(intent);

			break;
		case R.id.goodsdetail_collect:
			// The CheckBox has already toggled when the click arrives, so isChecked gives the new
			// state: checked adds a favorite and unchecked removes it.
			if (btn_collect.isChecked()) {
				ApiUtil.addCollect(mContext, goodsId, btn_collect);
			} else {
				ApiUtil.delCollect(mContext, goodsId);
			}
			break;

		}

	}

}
