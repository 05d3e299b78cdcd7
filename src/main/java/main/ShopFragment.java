/*
 * Shows a paged, pull-to-refresh goods list together with a dropdown popup for choosing a
 * two-level goods category. onCreateView inflates the layout once and reuses it. InitView wires
 * the list and sends the first goods request, and InitPop builds the popup and starts loading the
 * top-level categories. Category responses fill roots or childs and post a Handler message (2 or
 * 3) that refreshes the matching adapter, while message 0 closes the popup. getGoods appends each
 * page to glists and advances currPage, so every fresh load must clear the list and reset the page
 * counter together.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsListAdapter;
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

/**
 * 商城主页
 * 
 */
public class ShopFragment extends Fragment implements View.OnClickListener {
	private ACache mCache;
	private Activity mContext;
	private View rootView;
	/*****************页面控件*****************/
	private TextView classify, btn_search;// 分类
	private ListView rootList, childList;
	private View layout;
	// 为弹出窗口实现监听类
	private PopupWindow.OnDismissListener dismissListener;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View emptyView;// 加载

	/*****************商品分类相关*****************/
	private ArrayList<mCategory> roots, childs;
	CategoryListAdapter adapterRoot, adapterChild;
	private String str_classify;
	private PopupWindow mPopWin;

	/*****************商品列表*****************/
	private int currPage = 1;// 页码
	private ArrayList<mGoodsList> glists;// 商品数据
	private GoodsListAdapter goodsAdapter;

	private String gc_id = "0";
	private WindowManager.LayoutParams lp;// 用于控制背景透明度
	private FrameLayout flThird;
	private FrameLayout flChild;
	private boolean hasmore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mCache = ACache.get(mContext);
		// rootView is kept across onCreateView calls, so InitView and its network requests run
		// only on the first inflation and the loaded data survives later calls.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.activity_bottom_store, null);
			InitView(rootView);
		}

		// A reused rootView can still be attached to the previous container, and returning a view
		// that already has a parent makes addView throw, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 初始化页面
	 * 
	 * @param v
	 */
	private void InitView(View v) {
		classify = (TextView) v.findViewById(R.id.shop_class);

		roots = new ArrayList<mCategory>();
		childs = new ArrayList<mCategory>();
		glists = new ArrayList<mGoodsList>();

		btn_search = (TextView) v.findViewById(R.id.shop_right);
		btn_search.setOnClickListener(this);
		emptyView = v.findViewById(R.id.RefreshListView_empty);
		refreshListView = (PullToRefreshListView) v
				.findViewById(R.id.GoodsListView);
		// The adapter and click listener go on the inner ListView; the pull-to-refresh wrapper
		// only adds the pull gestures and their header and footer.
		listView = refreshListView.getRefreshableView();
		goodsAdapter = new GoodsListAdapter(getActivity(), glists);
		listView.setAdapter(goodsAdapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(itemClickListener);
		// BOTH enables pull-down to reload and pull-up to fetch the next page; the refresh
		// listener tells the two apart.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(listener);

		classify.setText("分类");
		classify.setOnClickListener(this);

		getGoods();
		InitPop();
	}

	/**
	 * 商品列表监听
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			// The refreshable list puts a header row ahead of the data, so position is one past
			// the glists index: tapping the first goods row (position 1) opens glists.get(0). The
			// goods id travels as the Intent action.
			intent.setAction(glists.get(position - 1).getGoods_id());
			startActivity(intent);
		}
	};

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means a pull-down, which restarts at page 1 with an empty list; a
			// pull-up keeps glists and currPage, so getGoods appends the next page.
			if (refreshListView.isHeaderShown()) {
				glists.clear();
				goodsAdapter.notifyDataSetChanged();
				currPage = 1;
			}
			getGoods();
		}

	};

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// When the fragment stops being the visible page, message 0 closes the category popup.
		if (!menuVisible) {
			handler.sendEmptyMessage(0);
		}

	}

	/**
	 * Message codes 2 and 3 equal the index given to InitData, so each category response refreshes
	 * the adapter for the list it filled; code 0 dismisses the popup.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 一级显示数据
			case 2:
				adapterRoot.notifyDataSetChanged();
				break;
			case 3:
				adapterChild.notifyDataSetChanged();
				break;
			case 0:
				if (mPopWin != null) {
					mPopWin.dismiss();
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Index 2 loads top-level categories without sending gc_id and fills roots; index 3 loads the
	 * children of gc_id into childs. Any other index adds nothing.
	 */
	private void InitData(final int index, final String gc_id) {
		String url = NetRestClient.API_SHOP_GOODSCLASS;
		RequestParams params = new RequestParams();
		if (index != 2) {
			params.put("gc_id", gc_id);
		}
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject arg2) {
				super.onSuccess(statusCode, headers, arg2);
				Log.d("CLASS", arg2.toString());
				// This local roots shadows the field, which is reached through
				// ShopFragment.this.roots.
				JSONArray roots;
				try {
					roots = arg2.getJSONObject("datas").getJSONArray(
							"class_list");
					// A "全部" entry is placed first: at top level its id is "0", and at child level
					// it takes the parent's id, so choosing it lists every goods item under that
					// parent.
					mCategory categorys = new mCategory();
					categorys.setGc_name("全部");
					switch (index) {
					// 第一条为“全部”，key是上一级id
					case 2:
						categorys.setGc_id("0");
						ShopFragment.this.roots.add(categorys);
						break;
					case 3:
						categorys.setGc_id(gc_id);
						ShopFragment.this.childs.add(categorys);
						break;
					}

					for (int i = 0; i < roots.length(); i++) {
						JSONObject json = roots.getJSONObject(i);
						final mCategory mS = new mCategory();
						mS.setGc_name(json.getString("gc_name"));
						mS.setGc_id(json.getString("gc_id"));
						switch (index) {
						case 2:
							ShopFragment.this.roots.add(mS);
							break;
						case 3:
							ShopFragment.this.childs.add(mS);
							break;
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The message is sent even after a JSON error, so the adapter still refreshes with
				// any entries added before the failure.
				handler.sendEmptyMessage(index);
			}
		};
		NetRestClient.gets(responseHandler, url, params);
	}

	/*************************************************************************
	 * 获取商品列表
	 */
	private void getGoods() {
		String url = NetRestClient.API_SHOP_GOODSLIST;
		RequestParams params = new RequestParams();
		params.put("gc_id", gc_id);
		params.put(NetRestClient.CURPAGE, currPage);
		params.put(NetRestClient.PAGE, NetRestClient.PAGESIZE);

		// The cache key joins the URL and category id, and the page number is appended when
		// storing.
		final String key = url + gc_id;

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {

			public void onSuccess(int statusCode, Header[] headers, JSONObject arg2) {

				super.onSuccess(statusCode, headers, arg2);
				Log.d("商品数据>>", arg2.toString());
				// 缓存3小时
				mCache.put(key + currPage, arg2, 3 * 60 * 60);
				try {
					// Only code 200 appends goods; any other code just ends the refresh indicator.
					if (arg2.getInt("code") == 200) {
						JSONObject allgds = arg2.getJSONObject("datas");
						JSONArray goodslist = allgds
								.getJSONArray("goods_list");

						for (int i = 0; i < goodslist.length(); i++) {
							mGoodsList mGood;
							mGood = new mGoodsList();
							JSONObject json = goodslist.getJSONObject(i);
							mGood.setGoods_id(json.getString("goods_id"));
							mGood.setGoods_image_url(json
									.getString("goods_image_url"));
							mGood.setGoods_marketprice(json
									.getString("goods_marketprice"));
							mGood.setGoods_name(json.getString("goods_name"));
							mGood.setGoods_price(json.getString("goods_price"));
							mGood.setGoods_salenum(json
									.getString("goods_salenum"));
							glists.add(mGood);
						}
						// currPage advances only after a parsed page, so a failed or rejected
						// request asks for the same page on the next pull-up.
						currPage++;
						refreshListView.onRefreshComplete();
						goodsAdapter.notifyDataSetChanged();
						ApiUtil.noMore(refreshListView,
								arg2.getBoolean("hasmore"));
					} else {
						refreshListView.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Each handled outcome calls onRefreshComplete so the pull indicator does not
					// stay active.
					refreshListView.onRefreshComplete();

				}

			}

		};
		NetRestClient.gets(responseHandler, url, params);
	}

	/**
	 * 初始化弹出窗口
	 */
	private void InitPop() {
		// lp is the activity window's attributes object, kept so the 0.4 alpha set when the popup
		// opens can be put back to 1 on dismiss.
		lp = getActivity().getWindow().getAttributes();
		layout = mContext.getLayoutInflater().inflate(
				R.layout.popup_category, null);

		mPopWin = new PopupWindow(layout);
		mPopWin.setAnimationStyle(R.style.PopupWindowAnimation);
		mPopWin.setFocusable(true);
		// The popup is two fifths of the screen height and full width; for example, a 1920 px tall
		// screen gives 768 px.
		mPopWin.setHeight(ScreenUtils.getScreenH(getActivity()) * 2 / 5);
		mPopWin.setWidth(ScreenUtils.getScreenW(getActivity()));
		// Giving the popup a background drawable lets an outside touch or the back key dismiss it
		// on older Android versions.
		mPopWin.setBackgroundDrawable(new BitmapDrawable());
		mPopWin.update();

		// 设置背景透明度
		dismissListener = new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getActivity().getWindow().setAttributes(lp);
			}
		};
		// 把事件监听器设置给popup window
		mPopWin.setOnDismissListener(dismissListener);
		// showPopupWindow only wires the category lists and loads the top level; the popup is
		// actually shown from onClick.
		showPopupWindow(layout);// 监听的内容

	}

	/**
	 * 弹出窗口
	 * 
	 * @param view
	 */
	private void showPopupWindow(View view) {
		// 一级目录
		rootList = (ListView) layout.findViewById(R.id.rootcategory);
		// The adapter keeps a reference to the roots list, which is cleared and refilled in place
		// so the adapter sees the new entries.
		adapterRoot = new CategoryListAdapter(0, mContext, roots);
		rootList.setAdapter(adapterRoot);
		roots.clear();
		InitData(2, "");
		// 二级
		adapterChild = new CategoryListAdapter(1, mContext, childs);
		flChild = (FrameLayout) layout.findViewById(R.id.child_lay);
		childList = (ListView) layout.findViewById(R.id.childcategory);
		childList.setAdapter(adapterChild);

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a root shows the child panel, empties childs and requests that root's
				// children; the child highlight goes back to -1 because the previous child choice
				// no longer applies.
				flChild.setVisibility(View.VISIBLE);
				childs.clear();
				InitData(3, roots.get(position).getGc_id());
				adapterRoot.setSelectedPosition(position);
				adapterChild.setSelectedPosition(-1);
				adapterRoot.notifyDataSetChanged();
				adapterChild.notifyDataSetChanged();
			}
		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Choosing a child changes the goods category with the same reset as a pull-down
				// (empty list, page 1) before getGoods, then shows the name on the label and
				// closes the popup through message 0.
				gc_id = childs.get(position).getGc_id();
				glists.clear();
				goodsAdapter.notifyDataSetChanged();
				currPage = 1;
				adapterChild.setSelectedPosition(position);
				getGoods();
				classify.setText(childs.get(position).getGc_name().trim());
				adapterChild.notifyDataSetChanged();
				handler.sendEmptyMessage(0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.shop_right:
			intent = new Intent(getActivity(), SearchGoodsActivity.class);
			startActivity(intent);
			break;
		case R.id.shop_class:
			// The category label toggles the popup; opening it dims the window to 0.4 alpha, which
			// the dismiss listener restores.
			if (mPopWin.isShowing()) {
				mPopWin.dismiss();
			} else {
				lp.alpha = 0.4f;
				getActivity().getWindow().setAttributes(lp);
				mPopWin.showAsDropDown(v, 5, 1);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so analytics time only the visible period; the popup
		// is also closed when pausing.
		MobclickAgent.onPageEnd("ShopFragment");
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ShopFragment");
	}
}
