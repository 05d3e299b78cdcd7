/*
 * Shows a paged, pull-to-refresh list of complaint and suggestion records for the current room,
 * fetched from the server one page at a time. onCreate builds the views and then calls Initdata.
 * Initdata requests page curPage, appends the parsed records to lists (which the adapter displays)
 * and advances the page. A pull from the top clears the list and starts again at page 1; a pull
 * from the bottom fetches the next page. Tapping a row opens its details, and the add button opens
 * an entry screen whose result code 100 reloads everything.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.belvatix.uustore.util.StringUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvicesListActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<mAdvicesInfo> lists;
	private AdvicesAdapter adapter;
	/**
	 * Next page to request. It starts at 1, goes up only after a page with data has been appended,
	 * and goes back to 1 on a top pull or after a successful add.
	 */
	private int curPage = 1;
	private TextView title;
	private TextView left, right;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		InitView();
		Initdata();
	}

	private void InitView() {
		title = (TextView) findViewById(R.id.title);
		left = (TextView) findViewById(R.id.back);
		right = (TextView) findViewById(R.id.right_text);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView=refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_listview));
		refreshListView.setOnRefreshListener(listener);
		lists = new ArrayList<mAdvicesInfo>();
		adapter = new AdvicesAdapter(this, lists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(clickListener);
		emptyView=findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		left.setOnClickListener(this);
		title.setText("投诉建议");
		right.setOnClickListener(this);
		// A text size of 0 hides the button's text so that only the add drawable set as its
		// background shows.
		right.setTextSize(0);
		right.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.add));
	}

	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_ADVICE_LIST;
		RequestParams params = new RequestParams();
		params.put("roomid", LocalUser.ROOMID);
		params.put(NetRestClient.PAGE, curPage);
		params.put(NetRestClient.PER_PAGE, NetRestClient.PAGESIZE);
		Log.e("curPage", curPage+"");
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Ends the refresh animation on failure; otherwise the header or footer would stay
				// in its loading state.
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());	
				hideLoadingView();
				try {
					// The server marks "no more records" with the literal string "null" in data.
					// Its message is shown, and pulling from the bottom is switched off so the
					// user can only refresh from the top.
					if ("null".equals(response.getString("data"))) {
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
						refreshListView
								.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
					} else {

						// Every field is read with getString or getInt. A missing key throws
						// JSONException, which skips the rest of the page, leaves curPage
						// unchanged and only prints the trace.
						JSONArray array = response.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject) array.get(i);
							mAdvicesInfo mRepairs = new mAdvicesInfo();
							mRepairs.setContent(object.getString("Content"));
							mRepairs.setState(object.getInt("State"));
							mRepairs.setAdvicesType(object
									.getInt("AdviceTypeID"));
							mRepairs.setRecordTime(object
									.getString("RecordTime"));
							mRepairs.setUserName(object.getString("UserName"));
							mRepairs.setRoominfo(object.getString("roominfo"));
							mRepairs.setRecordName(object
									.getString("RecordName"));
							mRepairs.setUserMobile(object
									.getString("UserMobile"));
							mRepairs.setPic(object.getString("Pic"));
							mRepairs.setWarnName(object.getString("StaffName"));
							mRepairs.setWarnTime(StringUtils.formartNull(object
									.getString("WarnTime")));
							mRepairs.setFinishName(StringUtils
									.formartNull(object.getString("FinishName")));
							mRepairs.setFinishTime(StringUtils
									.formartNull(object.getString("FinishTime")));
							lists.add(mRepairs);
						}
						// The page counter moves only after a whole page is parsed. The mode
						// returns to BOTH to re-enable the bottom pull that an earlier empty page
						// may have switched off.
						curPage++;
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
						refreshListView
								.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(
				com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
			// isHeaderShown tells a top pull from a bottom pull. For example, after pages 1 and 2
			// load, curPage is 3: a bottom pull requests page 3, while a top pull resets to page 1
			// with an empty list first.
			if (refreshListView.isHeaderShown()) {
				curPage = 1;
				lists.clear();
				adapter.notifyDataSetChanged();
			}
			Initdata();
		}

	};
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(mContext, RepairDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The refreshable ListView holds its pull header as row 0, so the tapped row's record
			// sits at position minus 1.
			bundle.putSerializable("rp", lists.get(position-1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
		Intent intent =new Intent(mContext, AddAdviceActivity.class);
		// Request code 0 is not checked in onActivityResult, which decides only by the result
		// code.
		startActivityForResult(intent, 0);
		break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 100 from the add screen reloads. Any other result, including a
		// back press, leaves the list and curPage as they are.
		if (resultCode==100)
		{
			curPage = 1;
			lists.clear();
			adapter.notifyDataSetChanged();
			Initdata();
		}
	}
}
