/*
 * Lists the repair requests for the user's room as a paged, pull-to-refresh list that follows the
 * same pattern as the notice list. A pull down resets to page 1 and clears the rows, and a pull up
 * appends the next page. The title bar is this activity's own: back closes it, and the add button
 * on the right opens AddAdviceActivity. A result code of 100 from that screen reloads the list
 * from page 1. Tapping a row passes its record to RepairDetailsActivity with "isrp" set to true.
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
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairListActivity extends BaseActivity implements View.OnClickListener {
	private TextView title, left, right;
	private ListView listView;
	/**下拉刷新listview*/
	private PullToRefreshListView refreshListView;
	private AdvicesAdapter adapter;
	/**
	 * Next page to request, counted from 1. It is raised only after a page's rows have been
	 * appended, and it is reset to 1 by a pull down or a result of 100.
	 */
	private int curPage = 1;
	/**listview数据集合*/
	private ArrayList<mAdvicesInfo>lists;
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
		listView = refreshListView.getRefreshableView();
		// setDivider resets the divider height to the drawable's height, so the height must be set
		// afterwards. The result is blank spacing of divider_listview between rows, with no line
		// drawn.
		listView.setDivider(null); // 去掉分隔线
		listView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.divider_listview)); // 设置分隔线高度
		refreshListView.setOnRefreshListener(listener);
		listView.setOnItemClickListener(clickListener);
		emptyView =  findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		// The adapter reads this same list instance, so later adds and clears show up after
		// notifyDataSetChanged. Replacing the list would cut the adapter off from it.
		lists = new ArrayList<mAdvicesInfo>();
		adapter = new AdvicesAdapter(this, lists);
		listView.setAdapter(adapter);
		left.setOnClickListener(this);
		title.setText("报修管理");
		right.setOnClickListener(this);
		// A text size of 0 hides the label, so the right-hand view shows only the add drawable as
		// a button.
		right.setTextSize(0);
		right.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));
	}

	/**下拉刷新接口*/
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means a pull down, so paging restarts and the old rows are cleared
			// at once.
			if(refreshListView.isHeaderShown()){
				curPage = 1;
				lists.clear();
				adapter.notifyDataSetChanged();
			}
			Initdata();
		}
	};

	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_REPAIR_LIST;
		RequestParams requestParams = new RequestParams();
		// Rows are scoped to the local user's room, not to the community as in the notice list.
		requestParams.put("roomid", LocalUser.ROOMID);
		requestParams.put(NetRestClient.PAGE, curPage);
		requestParams
				.put(NetRestClient.PER_PAGE, NetRestClient.PAGESIZE);
		MyHttpResponseHendler httpHendler = new MyHttpResponseHendler(this) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// A network error or an error status with a JSON reply ends the pull, so the list can be
				// pulled again.
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					// org.json returns the text "null" for a JSON null, which marks a reply with
					// no rows.
					if (!"null".equals(response.getString("data"))) {
						JSONArray jsonArray = response.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							// The cast throws ClassCastException, which this catch does not
							// handle, if an array element is not an object.
							JSONObject json = (JSONObject) jsonArray.get(i);
							mAdvicesInfo mRepairs = new mAdvicesInfo();
							mRepairs.setContent(json.getString("Describes"));
							mRepairs.setState(json.getInt("State"));
							mRepairs.setAdvicesType(json.getInt("TypeID"));
							mRepairs.setRecordTime(json.getString("RecordTime"));
							mRepairs.setPic(json.getString("Pic"));
							mRepairs.setUserMobile(json.getString("UserMobile"));
							mRepairs.setUserName(json.getString("UserName"));
							mRepairs.setRoominfo(json.getString("roominfo"));
							mRepairs.setRecordName(json.getString("RecordName"));
							mRepairs.setFinishName(json.getString("FinishName"));
							mRepairs.setFinishTime(json.getString("FinishTime"));
							mRepairs.setCheckName(json.getString("CheckName"));
							mRepairs.setCheckTime(json.getString("CheckTime"));
							// The server's StaffName becomes the warn name, which
							// RepairDetailsActivity shows in the accepted block.
							mRepairs.setWarnName(json.getString("StaffName"));
							mRepairs.setWarnTime(json.getString("WarnTime"));
							lists.add(mRepairs);
						}
						// For example, after page 1 arrives curPage becomes 2, the page the next
						// pull up will ask for.
						curPage++;
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
						// Pull-up stays off until a later reply with data sets BOTH again.
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					// A missing key or a wrong type stops parsing part way through. Rows added
					// before it stay, curPage is unchanged, and the pull indicator is closed.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(url, requestParams, httpHendler);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
			Intent it = new Intent(mContext, AddAdviceActivity.class);
			it.putExtra(KCode.TYPE_ADVICES, false);
			// Request code 0 is not checked in onActivityResult, which looks only at the result
			// code.
			startActivityForResult(it, 0);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 100 from the add screen triggers a reload. Any other code,
		// including a cancel, leaves the list as it is.
		if (resultCode == 100) {
			curPage = 1;
			lists.clear();
			adapter.notifyDataSetChanged();
			Initdata();
		}
	}
	
	/**
	 * listview 的点击事件
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(mContext,RepairDetailsActivity.class);
			Bundle bundle = new Bundle();
			// The refreshable list adds a header row, so click position 1 is lists index 0.
			bundle.putSerializable("rp", lists.get(position - 1));
			intent.putExtras(bundle);
			// true tells RepairDetailsActivity to keep its repair wording instead of switching to
			// complaint labels.
			intent.putExtra("isrp", true);
			startActivity(intent);
		}
	};
}
