/*
 * Shows the user's saved goods as a paged pull-to-refresh list. Each request sends curPage and the
 * page size. A reply with code 200 appends that page's favorites_list to goodsLists, advances
 * curPage and passes the hasmore flag to ApiUtil.noMore. Pulling down resets to page 1 and clears
 * the list before loading, while pulling up loads the next page below what is already shown.
 * Tapping a row opens GoodsDetailActivity for that item.
 */
package mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.CollectAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.util.ApiUtil;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import main.GoodsDetailActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectListActivity extends BaseActivity {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<mGoodsList> goodsLists;
	private CollectAdapter adapter;
	/**
	 * The next page to request, starting at 1. It rises only after a reply with code 200, so a
	 * page that fails is requested again on the next pull.
	 */
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("我的收藏");
		initView();
		InitData();
		
	}

	private void initView() {
		goodsLists = new ArrayList<mGoodsList>();
		adapter = new CollectAdapter(mContext, goodsLists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		// BOTH enables both pull-down and pull-up, and onRefresh tells them apart with
		// isHeaderShown.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_listview));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(listener);
	}

	private void InitData() {
		showLoadingView();
		String url = NetRestClient.API_SHOP_COLLECT_LIST;
		RequestParams params = new RequestParams();
		params.put(NetRestClient.CURPAGE, curPage);
		params.put(NetRestClient.PAGE, NetRestClient.PAGESIZE);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(CollectListActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					if(response.getInt("code")==200){
					JSONArray array = response.getJSONObject("datas")
							.getJSONArray("favorites_list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject oj = array.getJSONObject(i);
						mGoodsList mGood = new mGoodsList();
						mGood.setGoods_id(oj.getString("goods_id"));
						mGood.setGoods_image_url(oj
								.getString("goods_image_url"));
						mGood.setGoods_name(oj.getString("goods_name"));
						mGood.setGoods_price(oj.getString("goods_price"));
						mGood.setFav_id(oj.getString("fav_id"));
						goodsLists.add(mGood);
				
					}
					// After page 1 succeeds, curPage is 2, so the next pull-up asks for page 2.
					curPage++;
					ApiUtil.noMore(refreshListView, response.getBoolean("hasmore"));
					refreshListView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					}else{
						// A code other than 200 still ends the refresh spinner, but it adds no
						// rows and leaves curPage unchanged.
						refreshListView.onRefreshComplete();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		NetRestClient.posts(responseHandler, url, params);
	}

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means a pull-down, so the list goes back to page 1 and is cleared
			// first, because InitData only appends. A pull-up skips this block and fetches curPage
			// as it stands.
			if (refreshListView.isHeaderShown()) {
				curPage = 1;
				goodsLists.clear();
				adapter.notifyDataSetChanged();
			}
			InitData();
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			// One is subtracted because the pull-to-refresh list counts its header as position 0,
			// so the first item, at position 1, maps to goodsLists index 0. The goods id travels
			// as the intent action, and the whole item travels in the bundle.
			intent.setAction(goodsLists.get(position - 1).getGoods_id());
			Bundle bundle = new Bundle();
			bundle.putSerializable(KCode.KEY_MGOODSLIST,
					goodsLists.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
