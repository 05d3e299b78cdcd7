/*
 * Shows one group-buy offer and lets the user choose a quantity and buy it. onCreate takes the
 * group-buy id from the launching intent's action, binds the views and click handlers, then
 * requests the group-buy record. That response fills the deadline and starts a second request for
 * the goods details, which fills the banner, prices, purchase limit and recommendation grid. The
 * field goodsId holds the group-buy id at first and the goods id once the first response arrives,
 * and the favourite, cart, description and purchase handlers send whichever it holds. The +/-
 * buttons keep amount, the amount label and the total in step, and the buy button takes the plain
 * or the two-step virtual path depending on isVirtual.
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
import android.widget.Button;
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
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener{
	private Activity mContext;
	private String goodsId;
	/**
	 * Selected quantity, starting at 1. The minus handler keeps it at 1 or more, and the plus
	 * handler keeps it at goodsMax or less.
	 */
	private int amount=1;
	/**
	 * Per-order limit, read from virtual_limit or upper_limit. It stays 0 until the details
	 * response is parsed.
	 */
	private int goodsMax;
	private BannerAdView bannerAdView;
	private GridView mGridView ;
	private ArrayList<mGoodsList> commendLists;
	private GoodsCommendListAdapter commendListAdapter;
	private ImageView btn_shopCart ;
	private TextView tv_goods,tv_amount,btn_add,btn_min,tv_saleNum,btn_notice
	                ,tv_marketPrice,tv_deadline,tv_goodsName,tv_goodsPrice,img_Virtual;
	private Button btn_buy;
	private CheckBox btn_collect;
	private String mobile_info;
	
	
	private boolean isMobile= false;
	/**
	 * Decides which purchase path the buy button takes and whether the cart button is hidden. It
	 * stays false until the details are parsed.
	 */
	private boolean isVirtual;
	/**
	 * Unit price parsed from goods_promotion_price; amount() multiplies it by the quantity to get
	 * the total.
	 */
	private float goodPrice;
	private TextView tv_sumPrice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_groupdetail);
		mContext=this;
		// The caller passes the group-buy id as the intent action, not as an extra.
		goodsId=getIntent().getAction();
		// getViews must run first, because InitListener and the network callbacks use the view
		// fields it assigns.
		getViews();
		SetTitle("团购商品详情");
		InitListener();	
		InitGroup();   
	}
	
	/**
	 * 解析数据
	 */
	private void InitGroup(){
		RequestParams params=new RequestParams();
		params.put("groupbuy_id", goodsId);
		params.put("communityid", LocalUser.COMMUITYID);
		NetRestClient.gets(NetRestClient.API_SHOP_GROUOGOODSDETAILS,params , new MyHttpResponseHendler(this){
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					// Only the first element of the data array is used. An empty array throws a
					// JSONException, which is caught, so the deadline and goods details are never
					// loaded.
					JSONObject data=response.getJSONArray("data").getJSONObject(0);
					tv_deadline.setText("即日至 "+CommonUtil.formatTime(data.getLong("end_time")));
					// The goods detail request waits for this response because it needs the
					// goods_id that the group-buy record returns; from here on goodsId is that goods id,
					// which buying, favourites, the cart and the description use.
					goodsId=data.getString("goods_id");
					Initdata(goodsId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 获取页面需要的数据
	 */
	private void Initdata(String goodsId){
		String url=NetRestClient.API_SHOP_GOODSDETAILS;
		RequestParams params=new RequestParams();
		params.put("goods_id", goodsId);
		params.put("member_id", LocalUser.memberId);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this){
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					JSONObject datas=response.getJSONObject("datas");
					
					// goods_image is a comma-separated list. Each URL gets a matching EmptyAd
					// placeholder, so both lists have the same length and index; for example,
					// "a.jpg,b.jpg" gives two ads and two URLs.
					String [] st=datas.getString("goods_image").split(",");
					List<AdEntity> adlist= new ArrayList<AdEntity>();
					ArrayList<String> url=new ArrayList<String>();
					int i=0;
					for( ;i<st.length;i++){
						adlist.add( new EmptyAd(GroupDetailActivity.this) );
						url.add(st[i]);
					}
					bannerAdView.setAdList(adlist, url);
					//设置数据
					JSONObject goodsInfo=datas.getJSONObject("goods_info");
					
					// A non-numeric price throws NumberFormatException. The catch at the end of
					// this handler takes it, and every field after this line stays unset.
					goodPrice=Float.valueOf(goodsInfo.getString("goods_promotion_price"));
					tv_goodsPrice.setText("￥"+goodPrice);
					tv_goodsName.setText( goodsInfo.getString("goods_name"));
					String sale="已售出"+goodsInfo.getString("goods_salenum")+"件";
					tv_saleNum.setText(sale);
					tv_marketPrice.setText("￥"+goodsInfo.getString("goods_marketprice"));
					tv_sumPrice.setText("￥"+goodPrice);
					isVirtual=goodsInfo.getString("is_virtual").equals("1");
					if(isVirtual){
						btn_shopCart.setVisibility(View.GONE);
						img_Virtual.setVisibility(View.VISIBLE);
						// Virtual goods use virtual_limit as the cap for the plus button.
						goodsMax=goodsInfo.getInt("virtual_limit");
					}else{
						// Goods that are not virtual are capped by the general upper limit.
						goodsMax=goodsInfo.getInt("upper_limit");
					}
					// JSONObject.getBoolean accepts a JSON boolean or the strings "true" and
					// "false"; any other value throws and ends the parsing here.
					boolean isCollect=goodsInfo.getBoolean("is_favorite");
					btn_collect.setChecked(isCollect);
					// mobile_body is optional. isMobile becomes true only when it is present and
					// not empty.
					if(goodsInfo.has("mobile_body")){
						mobile_info =goodsInfo.getString("mobile_body");
						if(!mobile_info.equals("")){
							isMobile=true;
							Log.e("==", isMobile+"'");
						}
					}
					
					//推荐列表
					JSONArray commendArray=datas.getJSONArray("goods_commend_list");
					// Recommendations are appended to the same list the adapter was built with, so
					// notifyDataSetChanged below is enough to show them.
					for(i=0 ;i<commendArray.length();i++){
						JSONObject oj=commendArray.getJSONObject(i);
						mGoodsList mg=new mGoodsList();
						mg.setGoods_image_url(oj.getString("goods_image_url"));
						mg.setGoods_name(oj.getString("goods_name"));
						mg.setGoods_price(oj.getString("goods_price"));
						mg.setGoods_id(oj.getString("goods_id"));
						commendLists.add(mg);
					}
					// Sets one column per recommendation, so the grid lays them out in a single
					// horizontal row.
					setGridView(commendArray.length());
					commendListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(responseHandler, url, params);
	}
	
	/**
	 * 动态设置 GridView 宽度
	 * @param size
	 */
	private void setGridView(int size){
		int itemWidth = 120; // item宽度
		int gridviewWidth;
		int itemWidth_px;
		DisplayMetrics dm;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// The width allows 120 dp for each item plus 4 dp more, scaled by density. With 3 items at
		// density 2.0 this is 3 * 124 * 2 = 744 px, and each column is 240 px.
		gridviewWidth = (int) (size * (itemWidth + 4) * density);
		itemWidth_px = (int) (itemWidth * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(itemWidth_px); // 每个GridView列表项的宽度
		mGridView.setHorizontalSpacing(5); // 表格列之间的间隔距离
		mGridView.setStretchMode(GridView.NO_STRETCH); // 列宽不拉伸
		mGridView.setNumColumns(size); // 设置列数量=列表集合长度（每一个item对应一列）
	}
	
	private void getViews(){
		bannerAdView= (BannerAdView)findViewById(R.id.group_bannerAdView);
		mGridView = (GridView)findViewById(R.id.goodsdetail_commend_list);
		commendLists=new ArrayList<mGoodsList>();
		commendListAdapter=new GoodsCommendListAdapter(this,commendLists );
		mGridView.setAdapter(commendListAdapter);
		tv_goods=(TextView)findViewById(R.id.group_xiangqing);
		btn_shopCart=(ImageView)findViewById(R.id.group_bottom_shopCart);
		btn_buy=(Button)findViewById(R.id.group_bottom_button);
		btn_add=(TextView)findViewById(R.id.group_amount_add);
		btn_min=(TextView)findViewById(R.id.group_amount_min);
		tv_sumPrice=(TextView)findViewById(R.id.group_bottom_price);
		btn_collect=(CheckBox)findViewById(R.id.group_collect);
		tv_goodsName=(TextView)findViewById(R.id.group_goodsName);
		tv_goodsPrice=(TextView)findViewById(R.id.group_goodsPrice);
		tv_amount=(TextView)findViewById(R.id.group_amount);
		tv_saleNum=(TextView)findViewById(R.id.group_saleNum);
		tv_marketPrice=(TextView)findViewById(R.id.group_marketPrice);
		tv_deadline =(TextView)findViewById(R.id.group_deadline);
		btn_notice =(TextView)findViewById(R.id.group_notice);
		img_Virtual=(TextView)findViewById(R.id.group_virtual);
		// The market price is drawn struck through. Paint.setFlags replaces the paint's whole flag
		// set rather than adding to it.
		tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	private void InitListener(){
		mGridView.setOnItemClickListener(clickListener );
		btn_shopCart.setOnClickListener(this);
		btn_buy.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		tv_goods.setOnClickListener(this);
		btn_notice.setOnClickListener(this);
		btn_collect.setOnClickListener(this);
	}
	
	/**
	 * The clicked position arg2 indexes commendLists directly, because the adapter shows that list
	 * in order.
	 */
	android.widget.AdapterView.OnItemClickListener clickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent  intent=new Intent(mContext, GoodsDetailActivity.class);
			// Recommendations are plain goods, not group buys: their goods_id is passed as the
			// intent action to the goods detail screen.
			intent.setAction(commendLists.get(arg2).getGoods_id());
			startActivity(intent);
		}
	};
	
	/**
	 * Direct purchase of a non-virtual item. The server's step-one reply is forwarded unchanged to
	 * Buy2Activity, together with cart_id and a false IFCART flag, and then this screen closes.
	 */
	private void gobuy(){
		// The cart_id is built as "id|quantity", e.g. "123|2". The quantity comes from tv_amount,
		// which amount() keeps in step with amount.
		String cart_id = goodsId + "|"+tv_amount.getText().toString();
		String url=NetRestClient.API_SHOP_BUY1;
		RequestParams params=new RequestParams();
		params.put("cart_id", cart_id);
		MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(this){
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				// A reply with a datas.error field is a failure, and that field is its message.
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					// On an error reply the user only sees a toast, and the screen stays open so
					// they can retry.
					try {
						String msg = response.getJSONObject("datas").getString("error");
						ShowToast(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Intent intent=new Intent(mContext,Buy2Activity.class);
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
	 * 虚拟产品
	 */
	private void VirtualBuy(){
		// First step of the virtual purchase. It sends goodsId as cart_id, with the quantity as a
		// separate field, and only when the reply has no datas.error does it go on to VirtualBuy2.
		String url = NetRestClient.API_SHOP_VR_BUY1;
		RequestParams params = new RequestParams();
		params.put("cart_id", goodsId);
		params.put("quantity", tv_amount.getText().toString() );//产品个数
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg("VirtualBuy():" + response.toString());
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					try {
						String msg = response.getJSONObject("datas").getString("error");
						ShowToast(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					VirtualBuy2();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}
	/**
	 * 虚拟产品确认购买
	 */
	private void VirtualBuy2(){
		// Second virtual step. It sends the same goods id and quantity, then hands the raw reply
		// to VirtualIndentActivity and closes this screen.
		String url = NetRestClient.API_SHOP_VR_BUY2;
		RequestParams params = new RequestParams();
		params.put("goods_id", goodsId);
		params.put("quantity", tv_amount.getText().toString() );//产品个数
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg("Buy2==>" + response.toString());
				if (response.optJSONObject("datas") != null && response.optJSONObject("datas").has("error")) {
					try {
						String msg = response.getJSONObject("datas").getString("error");
						ShowToast(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Intent intent=new Intent(mContext,VirtualIndentActivity.class);
					intent.putExtra(KCode.BUY2JSON, response.toString());
					startActivity(intent);
					finish(); 
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}
	
	/**
	 * Called after every quantity change, so the label and the total never drift from amount.
	 */
	private void amount(){
		tv_amount.setText(amount+"");
		// The total is quantity times unit price in two decimals, e.g. 3 * 9.9 gives 29.70.
		tv_sumPrice .setText("￥"+StringUtils.float4(amount*goodPrice));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The checkbox has already toggled when onClick runs, so isChecked() gives the new state.
		// Checked adds the favourite, and unchecked removes it.
		case R.id.group_collect:
			if(btn_collect.isChecked()){
				ApiUtil.addCollect(mContext, goodsId, btn_collect);
			}else{
				ApiUtil.delCollect(mContext, goodsId);
			}
			break;
		case R.id.group_xiangqing:
			// The description screen receives the current goodsId as its intent action.
			Intent  intent=new Intent(mContext, GoodsWebActivity.class);
			intent.setAction(goodsId);
			startActivity(intent);
			break;
		case R.id.group_notice://点击 团购须知
			Intent  intents=new Intent(mContext, GoodsWebActivity.class);
			String intro=getIntent().getStringExtra("groupbuy_intro");
			// An intro longer than 10 characters is passed as the action; otherwise the goods id
			// is used. For example, a 5-character intro falls back to goodsId.
			intents.setAction(intro!=null&&intro.length()>10?intro:goodsId );
			startActivity(intents);
			break;
		case R.id.group_amount_min://点击 -
			amount--;
			// Pressing minus at 1 gives 0, which is reset to 1.
			if(amount<=0)amount=1;
			amount();
			break;
		case R.id.group_amount_add://点击 +
			amount++;
			// Pressing plus past the limit clamps amount to goodsMax and shows the limit in a
			// toast. For example, with a limit of 2, a third press keeps amount at 2.
			if(amount>goodsMax){
				amount=goodsMax;
				ShowToast("仅限购买"+amount+"份");
			}
			amount();
			break;
		case R.id.group_bottom_button:
			// Until the details load, isVirtual is false, so a press at that point takes the
			// non-virtual path.
			if(isVirtual){
				VirtualBuy();
			}else{
				gobuy();
			}
			break;
		case R.id.group_bottom_shopCart://加入购物车
			// The cart request sends the current goodsId only; the chosen quantity is not passed.
			ApiUtil.addShopCart(mContext, goodsId);
			break;
		}
	}

}
