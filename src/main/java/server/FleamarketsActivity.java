/*
 * Shows a paged, pull-to-refresh list of flea-market listings for the user's community. Initdata
 * requests page curPage, appends the parsed listings to lists (which FleaMarketAdapter displays)
 * and advances the page. A top pull clears the list and restarts at page 1; a bottom pull loads
 * the next page. A non-zero status only ends the refresh. A "null" data value switches off bottom
 * pulls until more data arrives. Tapping a row hands the serialized listing to
 * FleaMarketDetailsActivity, and the add button opens AddFleaActivity.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.FleaMarketAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mFleaMarket;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FleamarketsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView btn_add;
	private int curPage = 1;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	private FleaMarketAdapter adapter;
	private ArrayList<mFleaMarket> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		InitTitle();
		InitView();
		Initdata();
	}

	private void InitTitle() {
		SetTitle("跳蚤市场");
		btn_add = (TextView) findViewById(R.id.right_text);
		btn_add.setOnClickListener(this);
		// A text size of 0 hides the text so only the add drawable background is visible.
		btn_add.setTextSize(0);
		btn_add.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.add));
	}

	private void InitView() {

		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.divider_listview));
		refreshListView.setOnRefreshListener(listener);
		// The empty view is found here but attached only after a page with data is parsed. Before
		// that, an empty list shows no placeholder.
		emptyView = findViewById(R.id.RefreshListView_empty);
		lists = new ArrayList<mFleaMarket>();
		adapter = new FleaMarketAdapter(mContext, lists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void Initdata() {

		showLoadingView();
		String url = NetRestClient.API_MINE_FLEA_LIST;
		RequestParams params = new RequestParams();
		params.put("communityid", LocalUser.COMMUITYID);
		params.put(NetRestClient.PAGE, curPage);
		params.put(NetRestClient.PER_PAGE, NetRestClient.PAGESIZE);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					// A non-zero status leaves the list and curPage untouched and only stops the
					// refresh animation.
					if (response.getInt("status") != 0) {
						refreshListView.onRefreshComplete();
					} else {
						// The literal "null" in data means there are no more listings, so pulling
						// from the bottom is switched off.
						if (!"null".equals(response.getString("data"))) {
							JSONArray array = response.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject oj = array.getJSONObject(i);
								mFleaMarket market = new mFleaMarket();
								market.setConnectnumber(oj
										.getString("connectnumber"));
								market.setConnecttype(oj
										.getString("connecttype"));
								market.setContent(oj.getString("content"));
								market.setCreatetime(oj.getString("createtime"));
								market.setId(oj.getInt("id"));
								market.setImage(oj.getString("image"));
								market.setPrice(oj.getString("price"));
								market.setTitle(oj.getString("title"));
								market.setName(oj.getString("name"));
								lists.add(market);
							}
							// The page counter advances only after the whole page has been
							// appended, so the next bottom pull asks for the following page.
							curPage++;
							adapter.notifyDataSetChanged();
							refreshListView.onRefreshComplete();
							refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
							listView.setEmptyView(emptyView);
						} else {
							refreshListView.onRefreshComplete();
							refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}
				} catch (JSONException e) {
					// Listings parsed before the failing one stay in the list and are shown.
					// Because curPage was not advanced, a later bottom pull requests the same page
					// again.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(
				com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
			// Only a pull from the top resets to page 1 and clears the list; a bottom pull keeps
			// the rows and appends.
			if (refreshListView.isHeaderShown()) {
				curPage = 1;
				lists.clear();
				adapter.notifyDataSetChanged();
			}
			Initdata();
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(FleamarketsActivity.this,
					FleaMarketDetailsActivity.class);
			// Row 0 is the pull-to-refresh header, so the listing index is position minus 1. The
			// listing is read back with getSerializableExtra("market").
			intent.putExtra("market", lists.get(position - 1));
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		// Every click registered on this activity opens the add screen; here only btn_add has it
		// as its listener.
		Intent intent = new Intent(this, AddFleaActivity.class);
		startActivity(intent);
	}
}
