/*
 * Shows a paged, pull-to-refresh list of goods fetched from the server, filtered by a category
 * picked from a two-level dropdown popup. Goods pages are appended to glists, and currPage and
 * gc_id say what to ask for next. Choosing a child category resets both and reloads. Category
 * requests fill roots or childs from the network callback, then post their index to the handler,
 * which refreshes the matching adapter. Message 0 on the same handler dismisses the popup.
 */
package main;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsListAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mCategory;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.util.ACache;
import com.belvatix.uustore.util.ApiUtil;
import com.belvatix.uustore.util.ScreenUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements View.OnClickListener {
	private PopupWindow mPopWin;
	private View layout,emptyView;
	private ListView rootList, childList;
	private FrameLayout flThird, flChild;
	/**
	 * Created in showPopupWindow, which runs at the end of InitView; handler cases 2 and 3 rely on
	 * them being non-null by then.
	 */
	CategoryListAdapter adapterRoot, adapterChild;
	private ArrayList<mCategory> roots, childs;
	private TextView classify;
	private ArrayList<mGoodsList> glists;
	private ListView listView;
	private GoodsListAdapter goodsAdapter;
	private PullToRefreshListView refreshListView;
	private String str_classify;
	private ACache mCache;
	/**
	 * The next page to request, starting at 1. It goes up by one after each successful page and
	 * returns to 1 on pull-down or a category change.
	 */
	private int currPage = 1;
	private WindowManager.LayoutParams lp;
	/**
	 * The category sent with every goods request; "0" matches the id given to the leading root
	 * entry.
	 */
	private String gc_id="0";
	private boolean hasmore=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopcart_goods);
		InitView();
		SetTitle("商品");
	}

	private void InitView() {
		classify = (TextView) findViewById(R.id.shops_class);
		roots = new ArrayList<mCategory>();
		childs = new ArrayList<mCategory>();
		glists = new ArrayList<mGoodsList>();
		emptyView=findViewById(R.id.RefreshListView_empty);
		refreshListView = (PullToRefreshListView) findViewById(R.id.shops_GoodsListView);
		listView = refreshListView.getRefreshableView();
		goodsAdapter = new GoodsListAdapter(this, glists);
		listView.setAdapter(goodsAdapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(listener);
		classify.setText("分类");
		classify.setOnClickListener(this);
		// The first goods page is requested before the popup exists, so goods and root categories
		// load in parallel.
		getGoods();
		InitPop();
	}

	/**
	 * index 2 loads root categories into roots and index 3 loads the children of gcId into childs.
	 * Any other index adds nothing but still posts its value to the handler.
	 */
	private void InitData(final int index, final String gcId) {
		String url = NetRestClient.API_SHOP_GOODSCLASS;
		RequestParams params = new RequestParams();
		// The root request carries no gc_id; only child requests name their parent.
		if(index!=2)
			params.put("gc_id", gcId);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					JSONArray array=response.getJSONObject("datas").getJSONArray("class_list");				
					// A leading entry goes before the server's list. For roots its id is "0"; for
					// children it is the parent's id, so picking it filters goods by the whole
					// parent category.
					mCategory categorys=new mCategory();
					categorys.setGc_name("全部");
					switch (index) {
					case 2:
						categorys.setGc_id("0");
						roots.add(categorys);
						break;
					case 3:
						categorys.setGc_id(gcId);
						childs.add(categorys);
						break;
					default:
						break;
					}
					
					for(int i=0;i<array.length();i++){
						JSONObject oj=array.getJSONObject(i);
						mCategory category=new mCategory();
						category.setGc_name(oj.getString("gc_name"));
						category.setGc_id(oj.getString("gc_id"));
						switch (index) {
						case 2:
							roots.add(category);
							break;
						case 3:
							childs.add(category);
							break;
						default:
							break;
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a JSONException, so the adapter still shows whatever entries
				// were added before the failure.
				handler.sendEmptyMessage(index);		
			}		
		};
		NetRestClient.gets(responseHandler, url, params);
	}
	
	private void getGoods(){
		String url=NetRestClient.API_SHOP_GOODSLIST;
		RequestParams params = new RequestParams();
		params.put("gc_id", gc_id);
		params.put(NetRestClient.CURPAGE, currPage);
		params.put(NetRestClient.PAGE, NetRestClient.PAGESIZE);
		String cacheKey=url+gc_id;
		
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try{
					// Only code 200 appends items. Any other code just ends the refresh spinner,
					// leaving currPage unchanged so the same page is asked for again.
					if(response.getInt("code")==200){
						JSONArray array=response.getJSONObject("datas").getJSONArray("goods_list");
						for(int i=0;i<array.length();i++){
							JSONObject oj=array.getJSONObject(i);
							mGoodsList mGood=new mGoodsList();
							mGood.setGoods_id(oj.getString("goods_id"));
							mGood.setGoods_image_url(oj.getString("goods_image_url"));
							mGood.setGoods_marketprice(oj.getString("goods_marketprice"));
							mGood.setGoods_name(oj.getString("goods_name"));
							mGood.setGoods_price(oj.getString("goods_price"));
							mGood.setGoods_salenum(oj.getString("goods_salenum"));
							glists.add(mGood);
						}
						// Advanced only after a page is appended: after page 1 succeeds, the next
						// pull-up asks for page 2.
						currPage++;
						refreshListView.onRefreshComplete();
						goodsAdapter.notifyDataSetChanged();
						ApiUtil.noMore(refreshListView, response.getBoolean("hasmore"));
					}else{
						refreshListView.onRefreshComplete();
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(responseHandler, url, params);
	}

	/**
	 * Runs on the main thread, so adapters are refreshed there. 0 dismisses the popup, 2 refreshes
	 * the root list and 3 refreshes the child list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (mPopWin != null) {
					mPopWin.dismiss();
				}
				break;
			case 2:
				adapterRoot.notifyDataSetChanged();
				break;

			case 3:
				adapterChild.notifyDataSetChanged();
				break;
			}
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			// The list position is one ahead of the data index, so position 1 opens glists[0].
			intent.setAction(glists.get(pos-1).getGoods_id());
			startActivity(intent);
		}
	};
	
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down clears the list and restarts from page 1; a pull-up leaves the list and
			// fetches currPage, which is the following page.
			if (refreshListView.isHeaderShown()) {
				glists.clear();
				goodsAdapter.notifyDataSetChanged();
				currPage = 1;
			}
			getGoods();
		}

	};
		
	private void InitPop(){
		lp = getWindow().getAttributes();
		layout = getLayoutInflater().inflate(R.layout.popup_category, null);
		mPopWin = new PopupWindow(layout);
		mPopWin.setAnimationStyle(R.style.PopupWindowAnimation);
		mPopWin.setFocusable(true);
		// Two fifths of the screen height, so 768 px on a 1920 px screen, at full screen width.
		mPopWin.setHeight(ScreenUtils.getScreenH(this)*2/5);
		mPopWin.setWidth(ScreenUtils.getScreenW(this));
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.update();
		mPopWin.setOnDismissListener(dismissListener);
		showPopupWindow(layout);
	}
	
	private void showPopupWindow(View v) {
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		adapterRoot = new CategoryListAdapter(0, mContext, roots);
		rootList.setAdapter(adapterRoot);	
		// Cleared after binding the adapter; InitData(2) refills it asynchronously and message 2
		// redraws it.
		roots.clear();
		InitData(2,"");// 一级分类从网络取
		adapterChild = new CategoryListAdapter(1, mContext, childs);
		flChild = (FrameLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		childList.setAdapter(adapterChild);	

		/** 监听一级分类 **/
		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				flChild.setVisibility(View.VISIBLE);
				// Emptied before the request so the previous root's children vanish at once; they
				// come back when message 3 arrives.
				childs.clear();
				InitData(3,roots.get(position).getGc_id()); // 二级分类跟着一级分类实时刷新
				adapterRoot.setSelectedPosition(position);
				// -1 clears the child highlight, since the old selection no longer matches the new
				// child list.
				adapterChild.setSelectedPosition(-1);
				adapterRoot.notifyDataSetChanged();
				adapterChild.notifyDataSetChanged();
			}
		});
		/** 监听二级分类 **/
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a child starts a fresh query: the new gc_id, an empty list and page 1,
				// before getGoods sends the request.
				gc_id=childs.get(position).getGc_id();
				glists.clear();
				goodsAdapter.notifyDataSetChanged();
				currPage = 1;
				adapterChild.setSelectedPosition(position);
				getGoods();
				classify.setText(childs.get(position).getGc_name().trim());
				adapterChild.notifyDataSetChanged();
				// Goes through the handler so the popup closes the same way as in onPause.
				handler.sendEmptyMessage(0);
			}
		});
	}
	PopupWindow.OnDismissListener dismissListener=new PopupWindow.OnDismissListener() {
		
		@Override
		public void onDismiss() {
			// Undoes the 0.4 dimming applied in onClick when the popup was shown.
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	};
	
	@Override
	public void onPause(){
		super.onPause();
		// Closes the popup when the screen is left; its dismiss listener then restores full window
		// brightness.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onClick(View v) {
		// The category label toggles the popup. Opening it dims the window first, then drops the
		// popup below the label, shifted 5 px right and 1 px down.
		if(mPopWin.isShowing()){
			mPopWin.dismiss();
		}else{
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			mPopWin.showAsDropDown(v, 5, 1);
		}
			
	}

}
