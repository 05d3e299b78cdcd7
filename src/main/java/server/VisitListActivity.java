/*
 * Shows the room's visitors in a pull-to-refresh list fetched one page at a time. Initdata
 * requests page curPage for LocalUser.ROOMID and appends each returned record to lists, which
 * backs the adapter. Pulling down clears the list and restarts at page 1; pulling up loads the
 * next page. When the server sends no data, pull-up is switched off until a later load succeeds.
 */
package server;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mVistorInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitListActivity extends BaseActivity {

	private ArrayList<mVistorInfo> lists;
	private ListView listView;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	private VisitAdapter adapter;
	/**
	 * Number of the next page to request; it starts at 1 and rises only after a page with data
	 * arrives.
	 */
	private int curPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("访客列表");
		InitView();
		Initdata();
	}

	private void InitView() {
		lists = new ArrayList<mVistorInfo>();
		adapter = new VisitAdapter(mContext, lists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		emptyView = findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		listView.setDivider(null);
		listView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.divider_listview));
		refreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A visible header means this is a pull-down refresh, so the list is emptied and
				// paging restarts before the fetch.
				if (refreshListView.isHeaderShown()) {
					curPage = 1;
					lists.clear();
					adapter.notifyDataSetChanged();
				}
				// Both directions end in the same fetch; a pull-up keeps curPage and so appends
				// the next page after the rows already shown.
				Initdata();
			}
		});

	}

	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_VISIT_LIST;
		RequestParams params = new RequestParams();
		params.put("roomid", LocalUser.ROOMID);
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
					// org.json's getString yields the text "null" when the field holds JSON null,
					// and that marks a response with no more rows.
					if (!"null".equals(response.getString("data"))) {
						JSONArray data = response.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject oj = data.getJSONObject(i);
							mVistorInfo vistor = new mVistorInfo();
							vistor.setID(oj.getString("id"));
							vistor.setName(oj.getString("name"));
							vistor.setPhone(oj.getString("mobile"));
							vistor.setState(oj.getInt("state"));
							String starttime = oj.getString("starttime");
							String endtime = oj.getString("endtime");
							// Both time strings must hold at least ten characters; with strings
							// shaped yyyy-MM-dd..., the result is the start's first ten
							// characters, a tilde, then the end's characters 5 to 9, giving
							// yyyy-MM-dd~MM-dd.
							String validTime =starttime.substring(0, 10) + "~"+ endtime.substring(5,10);
							vistor.setValidTime(validTime);
							vistor.setVisitTime(oj.getString("visittime"));
							lists.add(vistor);
						}
						// The page number advances only after rows were added, so a failed or
						// empty response retries the same page.
						curPage++;
						adapter.notifyDataSetChanged();
						// Turns pull-up back on in case an earlier empty response had switched it
						// off.
						refreshListView.setMode(Mode.BOTH);
						refreshListView.onRefreshComplete();
					} else {
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
						// Limiting refresh to pull-down stops further page requests until a
						// pull-down refresh succeeds.
						refreshListView.setMode(Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

}
