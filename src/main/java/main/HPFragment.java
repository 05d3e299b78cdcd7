/*
 * Builds the home tab: the layout is inflated once, kept in rootView and detached from any old
 * parent before it is returned again. Only that first inflate runs InitView, which binds three
 * lists (group buys in a grid, hot and special goods in two lists) to adapters and requests the
 * banner, and initViews, which builds a paged grid of tenement items inside a ViewPager. Every
 * onCreateView then calls getShop for the three home endpoints. getShop serves a cached JSON reply
 * or fetches one, and UpData routes the parsed reply by URL into the matching list and refreshes
 * its adapter. Item clicks and the "more" buttons open detail or list activities, passing ids
 * through the intent action.
 */
package main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import banner.AdEntity;
import banner.BannerAdViewOfLocal;
import banner.EmptyAd;
import banner.ShowGoodsAd;
import banner.ShowUrlAd;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsListAdapter;
import com.belvatix.uustore.adapter.GroupAdapter;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.model.mGroupBuy;
import com.belvatix.uustore.util.ACache;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.JsonAnyzing;
import com.belvatix.uustore.view.MyGridView;
import com.belvatix.uustore.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPFragment extends Fragment implements View.OnClickListener {
	/**
	 * Survives view recreation, so lists, adapters and the pager are built only once; later
	 * onCreateView calls reuse it.
	 */
	private View rootView;
	private Context mContext;

	private TextView tv_action;
	private MyGridView GPView;
	private MyListView RMView, jXView;
	private GroupAdapter GPAdapter;
	private GoodsListAdapter RMAdapter, jXAdapter;

	private TextView btn_group;
	private TextView btn_RM;
	private TextView btn_JX;

	/**
	 * Looked up again on each onCreateView; holds the home JSON replies under the keys built in
	 * getShop.
	 */
	private ACache mCache;

	/**
	 * These lists belong to the fragment and are shared with the adapters, so UpData changes them
	 * in place with clear and addAll instead of replacing them, and goodsItemClicks reads them by
	 * row position.
	 */
	private ArrayList<mGroupBuy> GPList;
	private ArrayList<mGoodsList> RMList, jXList;
	private BannerAdViewOfLocal bannerAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mCache = ACache.get(mContext);
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_bottom_homepage,
					null);
			InitView(rootView);
			initViews(rootView);
		}
		// A View may have only one parent, and Android throws IllegalStateException when a view
		// that still has one is added again, so the reused view is detached from its old container
		// first.
		ViewGroup parent = ((ViewGroup) rootView.getParent());
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs on every view creation, not only the first, so the title follows
		// LocalUser.COMMUITYNAME and each section is reloaded, from cache when an entry exists.
		tv_action.setText(LocalUser.COMMUITYNAME);
		getShop(NetRestClient.API_MALL_HOME_GROUP);
		getShop(NetRestClient.API_MALL_HOME_HOTBUY);
		getShop(NetRestClient.API_MALL_HOME_SPECIAL);
		return rootView;
	}

	private ViewPager viewPager;
	private MyViewPagerAdapter adapter;
	private PageControl pageControl;
	static int[] banViews = { R.drawable.banner_1, R.drawable.banner_2,
			R.drawable.banner_3, R.drawable.banner_4 };
	private List<mTenement> mTenements;

	/**
	 * A float, so the division below is not truncated: 10 items / 8.0 = 1.25, rounded up to 2
	 * pages, where integer division would drop the partial last page.
	 */
	private static final float APP_PAGE_SIZE = 8.0f;

	@SuppressLint("UseSparseArrays")
	public void initViews(View view) {
		int PageCount = (int) Math.ceil(mTenement.items.length / APP_PAGE_SIZE);
		map = new HashMap<Integer, GridView>();
		mTenements = mTenement.InitTenement();
		// Each page gets its own adapter holding its page index i and the full tenement list; the
		// same adapter also handles that page's item clicks.
		for (int i = 0; i < PageCount; i++) {
			GridView appPage = new GridView(getActivity());
			AppAdapter adapter = new AppAdapter(mContext, i, mTenements);
			appPage.setAdapter(adapter);
			appPage.setNumColumns(4);
			appPage.setOnItemClickListener(adapter);
			// Keyed 0..PageCount-1, which are the pager positions MyViewPagerAdapter receives.
			map.put(i, appPage);
		}
		ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
		// Built with the same page count as the pager, so the selected index that MyListener
		// forwards always has a matching indicator.
		pageControl = new PageControl(mContext, (LinearLayout) group, PageCount);
		viewPager = (ViewPager) view.findViewById(R.id.myviewpager);
		adapter = new MyViewPagerAdapter(mContext, map);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyListener());
	}

	private Map<Integer, GridView> map;

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so analytics records one
		// visit per resume-to-pause span.
		MobclickAgent.onPageEnd("HPFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HPFragment");
	}

	/**
	 * Sends one GET to the banner endpoint. Each entry in "data" adds its image URL and one ad
	 * object at the same index, so the two lists given to setAdList stay parallel; an unknown type
	 * still adds an EmptyAd to keep them aligned.
	 */
	private void InitBanner() {
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.e("广告: ", response.toString());
				try {
					JSONArray array = response.getJSONArray("data");
					ArrayList<String> banner_url = new ArrayList<String>();
					List<AdEntity> adlist = new ArrayList<AdEntity>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						banner_url.add(object.getString("image"));
						String type = object.getString("type");
						if ("goods".equals(type)) {
							adlist.add(new ShowGoodsAd(getActivity(), object
									.getString("data")));
						} else if ("url".equals(type)) {
							adlist.add(new ShowUrlAd(getActivity(), object
									.getString("data")));
						} else {
							adlist.add(new EmptyAd(getActivity()));
						}
					}
					bannerAdView.setAdList(adlist, banner_url);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		};
		RequestParams params = new RequestParams();
		NetRestClient.gets(NetRestClient.API_BANNER, params, responseHandler);
	}

	private void InitView(View v) {
		tv_action = (TextView) v.findViewById(R.id.main_title);
		GPView = (MyGridView) v.findViewById(R.id.main_group_listview);
		GPList = new ArrayList<mGroupBuy>();
		GPAdapter = new GroupAdapter(getActivity(), GPList);
		GPView.setAdapter(GPAdapter);
		RMView = (MyListView) v.findViewById(R.id.main_rm_listview);
		RMList = new ArrayList<mGoodsList>();
		RMAdapter = new GoodsListAdapter(getActivity(), RMList);
		RMView.setAdapter(RMAdapter);
		jXView = (MyListView) v.findViewById(R.id.main_jx_listview);
		jXList = new ArrayList<mGoodsList>();
		jXAdapter = new GoodsListAdapter(getActivity(), jXList);
		jXView.setAdapter(jXAdapter);
		InitListener(v);
		bannerAdView = (BannerAdViewOfLocal) v
				.findViewById(R.id.main_bannerAdView);
		InitBanner();
	}

	private void InitListener(View v) {
		btn_group = (TextView) v.findViewById(R.id.main_groupBuy_more);
		btn_JX = (TextView) v.findViewById(R.id.main_jx_more);
		btn_RM = (TextView) v.findViewById(R.id.main_rm_more);
		btn_group.setOnClickListener(this);
		btn_JX.setOnClickListener(this);
		btn_RM.setOnClickListener(this);
		// The index picks both the list and the target activity in onItemClick: 0 group buy, 1
		// hot, 2 special.
		GPView.setOnItemClickListener(new goodsItemClicks(0));
		RMView.setOnItemClickListener(new goodsItemClicks(1));
		jXView.setOnItemClickListener(new goodsItemClicks(2));

	}

	// Uses the cached response for this community/client/url if present, otherwise fetches it
	private void getShop(final String url) {
		// One cache entry per community, client and endpoint: community "12" and client "c3" give
		// the key "HP12c3" followed by the URL, so switching community does not show the other
		// community's data.
		final String key = "HP" + LocalUser.COMMUITYID + LocalUser.CLIENTID
				+ url;
		RequestParams params = new RequestParams();
		params.put(NetRestClient.COMMUNITYID, LocalUser.COMMUITYID);
		// Asks for only three items per section.
		params.put("per-page", 3);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d(url, response.toString());
				// Only a response that passes the status check is cached, so a failed one is
				// requested again next time instead of being read back from the cache.
				if (CommonUtil.status(response)) {
					mCache.put(key, response);
					UpData(url, response);
				}
			}
		};
		// On a hit no request is sent, so the section shows the stored reply until that entry is
		// gone. Only replies that passed the status check were stored, but the check is repeated
		// before display.
		if (null != mCache.getAsJSONObject(key)) {
			JSONObject responses = mCache.getAsJSONObject(key);
			if (CommonUtil.status(responses)) {
				UpData(url, responses);
			}
			Log.e("inCache", "");
		} else {
			NetRestClient.gets(url, params, responseHandler);
		}
	}

	/**
	 * Any URL other than the special and hot-buy endpoints is treated as the group-buy feed and
	 * parsed with AnyGoodsGroup instead of AnyGoods.
	 */
	private void UpData(String url, JSONObject responses) {
		if (url.equals(NetRestClient.API_MALL_HOME_SPECIAL)) {
			jXList.clear();
			jXList.addAll(JsonAnyzing.AnyGoods(responses));
			jXAdapter.notifyDataSetChanged();
		} else if (url.equals(NetRestClient.API_MALL_HOME_HOTBUY)) {
			RMList.clear();
			RMList.addAll(JsonAnyzing.AnyGoods(responses));
			RMAdapter.notifyDataSetChanged();
		} else {
			GPList.clear();
			GPList.addAll(JsonAnyzing.AnyGoodsGroup(responses));
			GPAdapter.notifyDataSetChanged();
		}
		Log.e(url, url);
	}

	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			pageControl.selectPage(arg0);
		}

	}

	private class goodsItemClicks implements AdapterView.OnItemClickListener {
		private int index;

		public goodsItemClicks(int index) {
			this.index = index;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			switch (index) {
			case 0:
				intent.setClass(mContext, GroupDetailActivity.class);
				// Group detail receives the group id as the action plus the end time as an extra;
				// the goods cases pass only the goods id.
				intent.setAction(GPList.get(arg2).getGroupId());
				intent.putExtra("end_time", GPList.get(arg2).getEndtime());
				break;
			case 1:
				intent.setClass(mContext, GoodsDetailActivity.class);
				intent.setAction(RMList.get(arg2).getGoods_id());
				break;
			case 2:
				intent.setClass(mContext, GoodsDetailActivity.class);
				intent.setAction(jXList.get(arg2).getGoods_id());
				break;
			default:
				break;
			}
			startActivity(intent);
		}
	}

	/**
	 * Each "more" button passes the same endpoint constant that getShop loaded for its section, as
	 * the action of GoodsListActivty.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(mContext, GoodsListActivty.class);
		switch (v.getId()) {
		case R.id.main_groupBuy_more:
			intent.setAction(NetRestClient.API_MALL_HOME_GROUP);
			break;
		case R.id.main_jx_more:
			intent.setAction(NetRestClient.API_MALL_HOME_SPECIAL);
			break;
		case R.id.main_rm_more:
			intent.setAction(NetRestClient.API_MALL_HOME_HOTBUY);
			break;
		default:
			break;
		}
		startActivity(intent);
	}
}
