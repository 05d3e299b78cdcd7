/*
 * Loads the phone book for the community in LocalUser.COMMUITYID and shows it in a pull-to-refresh
 * list through TelephoneAdapter, with an empty view when nothing is loaded. onCreate runs
 * InitView, which builds the list, adapter and refresh listener, and then Initdata, which fetches
 * the first page. Each pull-down refresh calls Initdata again.
 */
package server;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mTelephone;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业电话本
 */
public class TelephoneListActivity extends BaseActivity {

	private ArrayList<mTelephone> lists;
	private TelephoneAdapter adapter;
	private ListView listView;
	private PullToRefreshListView refreshListView;

	/**
	 * Shown by the ListView whenever the adapter reports zero rows.
	 */
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("联系物业");

		// InitView must come first: the response handler in Initdata uses lists, adapter and
		// refreshListView.
		InitView();
		Initdata();
	}

	private void InitView() {
		lists = new ArrayList<mTelephone>();
		adapter = new TelephoneAdapter(mContext, lists);

		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);

		emptyView = findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// The list is cleared only when the header is showing; otherwise new
						// results are appended to what is already there.
						if (refreshListView.isHeaderShown()) {
							lists.clear();
							adapter.notifyDataSetChanged();
						}
						Initdata();
					}
				});
	}

	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_PHONE_LIST;
		RequestParams params = new RequestParams();
		// The community id is the only filter sent with the request.
		params.put("communityid", LocalUser.COMMUITYID);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();

				try {
					
					// getString turns a JSON null into the text "null", so a response like
					// {"data":null,"message":"..."} goes to the else branch and shows the message.
					if (!"null".equals(response.getString("data"))) {
						JSONArray array = response.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject oj = array.getJSONObject(i);

							mTelephone info = new mTelephone();
							// Each entry must carry "phone", "phonename" and "describes" strings,
							// or parsing stops at that entry.
							info.setPhone(oj.getString("phone"));
							info.setPhonename(oj.getString("phonename"));
							info.setDescribes(oj.getString("describes"));
							lists.add(info);
						}
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
					} else {
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};

		NetRestClient.gets(url, params, responseHandler);
	}

}
