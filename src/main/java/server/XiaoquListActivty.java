/*
 * Lists community activities page by page in a pull-to-refresh list and opens XiaoquActivity for a
 * tapped row. Initdata asks for page curPage of LocalUser.COMMUITYID and turns each JSON entry
 * into an mActivityInfo appended to lists. A pull-down clears the list and restarts at page 1,
 * while a pull-up loads the next page. A null data reply shows the server's message and allows
 * only pull-down until a later load succeeds.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mActivityInfo;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* * 小区活动列表 */

public class XiaoquListActivty extends BaseActivity {

	private ArrayList<mActivityInfo> lists;
	private ActivityAdapter adapter;
	private PullToRefreshListView refreshListView;
	/**
	 * Next page to request; it advances only after a page with data, so a failed reply asks for
	 * the same page again.
	 */
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("小区活动");
		lists = new ArrayList<mActivityInfo>();
		adapter = new ActivityAdapter(mContext, lists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setEmptyView(findViewById(R.id.RefreshListView_empty));
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only a pull-down resets the page and clears the rows; the clear is shown at once
				// so old rows are not displayed while page 1 loads.
				if (refreshListView.isHeaderShown()) {
					curPage = 1;
					lists.clear();
					adapter.notifyDataSetChanged();
				}
				Initdata();
			}
		});
		Initdata();
	}

	private void Initdata() {
		showLoadingView();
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
				// The indicator stops before parsing, so a bad reply does not leave it spinning.
				refreshListView.onRefreshComplete();
				try {
					// A null data value comes back from getString as "null" and means there are no
					// more rows.
					if (!"null".equals(response.getString("data"))) {
						JSONArray data = response.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject oj = data.getJSONObject(i);
							mActivityInfo info = new mActivityInfo();
							// Every field is read with getString, so one missing key throws and
							// skips the rest of the page, including the page advance and the
							// redraw.
							info.setTitle(oj.getString("Title"));
							info.setContent(oj.getString("Content"));
							info.setBeginTime(oj.getString("BeginTime"));
							info.setEndTime(oj.getString("EndTime"));
							info.setAddress(oj.getString("Address"));
							info.setContact(oj.getString("Contact"));
							info.setPhone(oj.getString("Phone"));
							info.setSendName(oj.getString("SendName"));
							info.setPic(oj.getString("Pic"));
							lists.add(info);
						}
						curPage++;
						adapter.notifyDataSetChanged();
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						ShowToast(response.getString("message"));
						// Pull-up is disabled at the end; the next successful load sets BOTH
						// again.
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(NetRestClient.API_SERVER_ACTIVITY_LIST, params, responseHandler);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 第0行是下拉刷新的头
			Intent intent = new Intent(mContext, XiaoquActivity.class);
			Bundle bundle = new Bundle();
			// position counts the pull-to-refresh header, so data row 0 arrives as 1. The item is
			// passed as a Serializable extra under KEY_MACTIVITYINFO.
			bundle.putSerializable(KCode.KEY_MACTIVITYINFO, lists.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
