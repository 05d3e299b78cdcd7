/*
 * Shows one of three paged product lists, chosen by the action string of the launching intent:
 * group-buy deals, a "special" hot or featured goods list, or the goods of one category. InitView
 * picks the mode, binds the matching adapter, click listener and refresh listener, and loads the
 * first page. Each loader sends a request and, on success, appends parsed rows to the shared list,
 * advances currPage and ends the refresh animation. A pull from the top clears the list and resets
 * currPage to 1 before loading again; a pull from the bottom loads the next page.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsListAdapter;
import com.belvatix.uustore.adapter.Group2Adapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.model.mGroupBuy;
import com.belvatix.uustore.util.ApiUtil;
import com.belvatix.uustore.util.CommonUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivty extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView refreshListView;
	private ArrayList<mGoodsList> glists;
	private GoodsListAdapter goodsAdapter;
	private ArrayList<mGroupBuy> GPList;
	private Group2Adapter GPAdapter;
	private TextView left, title;
	/**
	 * Page number sent with the next request, shared by all three loaders; it starts at 1 and
	 * rises by one after each successfully parsed page.
	 */
	private int currPage = 1;
	private ListView listView;
	/**
	 * Holds the intent action: a category id for plain goods, or, in "special" mode, the full
	 * request URL passed to getShop.
	 */
	private String gc_id = "0";
	/**
	 * Tells the goods refresh listener which loader to run again; set to false only in "special"
	 * mode.
	 */
	boolean isGoods = true;
	/**
	 * Attached to the list only after the first successful category response, so no empty message
	 * shows while the first page is still loading.
	 */
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		InitView();
	}

	private void InitView() {
		left = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		listView = refreshListView.getRefreshableView();
		// BOTH allows a pull from the top (reload) and a pull from the bottom (next page); the
		// loaders later narrow this when no more data is available.
		refreshListView.setMode(Mode.BOTH);
		// The launching intent must carry an action, because the contains checks below call
		// methods on it.
		gc_id = getIntent().getAction();
		String _strTitle = null;
		// "groupbuy" takes priority: an action containing both "groupbuy" and "special" still
		// opens the group-buy list.
		if (!gc_id.contains("groupbuy")) {
			glists = new ArrayList<mGoodsList>();
			goodsAdapter = new GoodsListAdapter(this, glists);
			listView.setAdapter(goodsAdapter);
			listView.setOnItemClickListener(itemClickListener);
			refreshListView.setOnRefreshListener(listener);
			if (gc_id.contains("special")) {
				isGoods = false;
				// In this mode the action string itself is the request URL, and a "rm" substring
				// picks the hot-sale title over the featured title.
				getShop(gc_id);
				if (gc_id.contains("rm")) {
					_strTitle = "热卖商品";
				} else {
					_strTitle = "精选商品";
				}
			} else {
				getGoods();
				// Category lists take their title from the "title" extra, so the caller must
				// supply it.
				_strTitle = getIntent().getStringExtra("title");
			}
		} else {
			GPList = new ArrayList<mGroupBuy>();
			GPAdapter = new Group2Adapter(mContext, GPList);
			refreshListView.setOnRefreshListener(groupListener);
			listView.setAdapter(GPAdapter);
			listView.setOnItemClickListener(groupClickListener);
			getGroup();
			_strTitle = "团购商品";
		}
		emptyView = findViewById(R.id.RefreshListView_empty);
		left.setOnClickListener(this);
		title.setText(_strTitle);

	}

	/**
	 * 获取分类商品列表
	 */
	private void getGoods() {
		String url = NetRestClient.API_SHOP_GOODSLIST;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("gc_id", gc_id);
		// The category API takes the page number under CURPAGE and the page size under PAGE,
		// whereas the other two loaders send the page number under PAGE and the size under
		// "per-page".
		params.put(NetRestClient.CURPAGE, currPage);
		params.put(NetRestClient.PAGE, NetRestClient.PAGESIZE);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideLoadingView();
				try {
					// Only code 200 is treated as success; any other code just stops the refresh
					// animation, leaving the page number and list unchanged.
					if (response.getInt("code") == 200) {
						JSONArray array = response.getJSONObject("datas")
								.getJSONArray("goods_list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject oj = array.getJSONObject(i);
							mGoodsList mGood = new mGoodsList();
							mGood.setGoods_id(oj.getString("goods_id"));
							mGood.setGoods_image_url(oj
									.getString("goods_image_url"));
							mGood.setGoods_marketprice(oj
									.getString("goods_marketprice"));
							mGood.setGoods_name(oj.getString("goods_name"));
							mGood.setGoods_price(oj.getString("goods_price"));
							mGood.setGoods_salenum(oj.getString("goods_salenum"));
							glists.add(mGood);
						}
						// The server's "hasmore" flag is passed to ApiUtil.noMore, which decides
						// whether bottom loading stays possible.
						ApiUtil.noMore(refreshListView,
								response.getBoolean("hasmore"));
						// The page advances only after the whole array has been parsed, so a
						// failed or rejected response retries the same page on the next pull.
						currPage++;
						refreshListView.onRefreshComplete();
						goodsAdapter.notifyDataSetChanged();
						listView.setEmptyView(emptyView);
					} else {
						refreshListView.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					refreshListView.onRefreshComplete();
				}
			}
		};
		showLoadingView();
		NetRestClient.gets(responseHandler, url, params);
	}

	/**
	 * 获取精选/热卖商品列表
	 */
	private void getShop(String url) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put(NetRestClient.COMMUNITYID, LocalUser.COMMUITYID);
		params.put(NetRestClient.PAGE, currPage);
		params.put("per-page", NetRestClient.PAGESIZE);
		showLoadingView();
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideLoadingView();
				try {
					// This endpoint signals success with status 0 and returns the rows directly
					// under "data", unlike the nested "datas.goods_list" of the category API.
					if (response.getInt("status") == 0) {
						JSONArray array = response.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject oj = array.getJSONObject(i);
							mGoodsList mGood = new mGoodsList();
							mGood.setGoods_id(oj.getString("goods_id"));
							mGood.setGoods_image_url(oj
									.getString("goods_image"));
							mGood.setGoods_marketprice(oj
									.getString("goods_marketprice"));
							mGood.setGoods_name(oj.getString("goods_name"));
							mGood.setGoods_price(oj.getString("goods_price"));
							mGood.setGoods_salenum(oj.getString("goods_salenum"));
							glists.add(mGood);
						}
						// A successful page turns loading in both directions back on, undoing any
						// earlier switch to PULL_FROM_START.
						refreshListView.setMode(Mode.BOTH);
						currPage++;
						refreshListView.onRefreshComplete();
						goodsAdapter.notifyDataSetChanged();
					} else {
						refreshListView.onRefreshComplete();
						// A non-zero status is read as "no more pages": only pull-to-reload
						// remains, until a later successful load sets BOTH again.
						refreshListView.setMode(Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	/**
	 * 获取团购列表
	 */
	private void getGroup() {
		String url = NetRestClient.API_MALL_HOME_GROUP;
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put(NetRestClient.COMMUNITYID, LocalUser.COMMUITYID);
		params.put(NetRestClient.PAGE, currPage);
		params.put("per-page", NetRestClient.PAGESIZE);
		showLoadingView();
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d(NetRestClient.API_MALL_HOME_GROUP, response.toString());
				hideLoadingView();
				try {
					if (response.getInt("status") == 0) {
						// Success needs both status 0 and a true result from CommonUtil.status; a
						// failure of either check disables bottom loading in the same way.
						if (CommonUtil.status(response)) {
							JSONArray array = response.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject oj = array.getJSONObject(i);
								mGroupBuy group = new mGroupBuy();
								group.setGroupbuy_image(oj
										.getString("groupbuy_image"));
								group.setGroupbuy_price(oj
										.getString("groupbuy_price"));
								group.setGoods_price(oj
										.getString("goods_price"));
								group.setGroupbuy_rebate(oj
										.getString("groupbuy_rebate"));
								group.setGroupId(oj.getString("groupbuy_id"));
								group.setGroupbuy_name(oj
										.getString("groupbuy_name"));
								group.setGoods_id(oj.getString("goods_id"));
								// The end time is read as a long and passed on to the detail
								// screen as the "end_time" extra.
								group.setEndtime(oj.getLong("end_time"));
								group.setGroupbuy_intro(oj
										.getString("groupbuy_intro"));
								GPList.add(group);
							}
							currPage++;
							refreshListView.onRefreshComplete();
							GPAdapter.notifyDataSetChanged();
							refreshListView.setMode(Mode.BOTH);
						} else {
							refreshListView.onRefreshComplete();
							refreshListView.setMode(Mode.PULL_FROM_START);
						}
					} else {
						refreshListView.onRefreshComplete();
						refreshListView.setMode(Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	@Override
	public void onClick(View arg0) {
		finish();
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			// The click position is shifted by one to index the data list: position 1 opens
			// glists.get(0), because the refreshable list counts a header row at position 0.
			intent.setAction(glists.get(arg2 - 1).getGoods_id());
			startActivity(intent);
		}
	};

	AdapterView.OnItemClickListener groupClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(mContext, GroupDetailActivity.class);
			intent.setAction(GPList.get(arg2 - 1).getGroupId());
			intent.putExtra("groupbuy_intro", GPList.get(arg2 - 1)
					.getGroupbuy_intro());
			// 结束时间
			intent.putExtra("end_time", GPList.get(arg2 - 1).getEndtime());
			startActivity(intent);
		}
	};

	OnRefreshListener<ListView> listener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means the user pulled from the top, so the list is emptied and
			// paging restarts at page 1; a pull from the bottom keeps the rows and requests
			// currPage.
			if (refreshListView.isHeaderShown()) {
				glists.clear();
				goodsAdapter.notifyDataSetChanged();
				currPage = 1;
			}
			// isGoods sends the reload to the same endpoint that filled the list at start-up.
			if (isGoods) {
				getGoods();
			} else {
				getShop(gc_id);
			}
		}
	};

	OnRefreshListener<ListView> groupListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (refreshListView.isHeaderShown()) {
				GPList.clear();
				GPAdapter.notifyDataSetChanged();
				// Resetting the page before getGroup runs makes the request ask for page 1, since
				// getGroup reads currPage when it builds its parameters.
				currPage = 1;
			}
			getGroup();
		}
	};
}
