/*
 * Shows the notices for the user's community as a paged, pull-to-refresh list. The rows are held
 * in one list that NoticesAdapter also reads. onCreate builds the views, then requests page 1. A
 * pull down resets the page counter and clears the rows before reloading. A pull up asks for the
 * next page and appends to what is shown. A reply with data appends the parsed notices, advances
 * curPage and turns both pull directions back on. A reply whose data is null shows the server
 * message and turns off pull-up. Tapping a row opens NoticeActivity with that notice.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.belvatix.uustore.model.mNoticesInfo;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends BaseActivity{
	private ListView listView;
	/**下拉刷新listview*/
	private PullToRefreshListView refreshListView;
	private NoticesAdapter adapter;
	/**
	 * Next page to request, counted from 1. It only moves forward after a page's rows have been
	 * appended, so after a reply with no data the next pull up asks for the same page again.
	 */
	private int curPage = 1;
	/**listview数据集合*/
	private ArrayList<mNoticesInfo>lists;
	private View emptyView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("消息公告");
		InitView();
		Initdata();
	}

	private void InitView() {
		// This one list object is handed to the adapter, so the adds and clears below change what
		// the adapter shows once notifyDataSetChanged runs. The field must keep pointing at the
		// same instance.
		lists = new ArrayList<mNoticesInfo>();
		adapter = new NoticesAdapter(mContext, lists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		// BOTH lets a pull down from the top reload and a pull up at the bottom fetch the next
		// page.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		emptyView =  findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		refreshListView.setOnRefreshListener(listener);

	}
	/**下拉刷新接口*/
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A visible header means the gesture was a pull down, so paging starts over. The
			// cleared list is pushed to the adapter at once, so old rows vanish before the reply
			// arrives.
			if(refreshListView.isHeaderShown()){
				curPage = 1;
				lists.clear();
				adapter.notifyDataSetChanged();
			}
			// Both directions end here and differ only in curPage. For example, a pull up after
			// two loaded pages requests page 3.
			Initdata();
		}
	};
	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_NOTICE_LIST;
		RequestParams requestParams = new RequestParams();
		requestParams.put("communityid", LocalUser.COMMUITYID);
		requestParams.put(NetRestClient.PAGE, curPage);
		requestParams
				.put(NetRestClient.PER_PAGE, NetRestClient.PAGESIZE);
		Log.e("curPage==>",curPage+"");
		MyHttpResponseHendler httpHendler = new MyHttpResponseHendler(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					// org.json's getString renders a JSON null as the text "null", so this
					// separates a reply with no rows from one carrying an array.
					if(!"null".equals(response.getString("data"))){
						JSONArray jsonArray = response.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							mNoticesInfo mNoticeInfo = new mNoticesInfo();
							mNoticeInfo.setContent(json.getString("Content"));
							mNoticeInfo.setSendName(json.getString("SendName"));
							mNoticeInfo.setImage(json.getString("Image"));
							mNoticeInfo.setSendTime(json.getString("SendTime"));
							mNoticeInfo.setTitle(json.getString("Title"));
							mNoticeInfo.setNoticeType(json.getInt("NoticeType"));
							lists.add(mNoticeInfo);
						}
						// After page 2 arrives, curPage becomes 3, which is what the next pull up
						// will request.
						curPage++;
						adapter.notifyDataSetChanged();
						refreshListView.onRefreshComplete();
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}else{
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
						// PULL_FROM_START disables loading more at the bottom. The next successful
						// page sets BOTH again.
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					// A missing key or a wrong type stops the loop part way through. Rows added
					// before the bad one stay in the list and curPage is not advanced, and the
					// pull indicator is still closed.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					refreshListView.onRefreshComplete();
				}
			}
		};
		NetRestClient.gets(url, requestParams, httpHendler);
	}
	/**
	 * listview 的点击事件
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Bundle bundle = new Bundle();
			// The refreshable list puts a header row ahead of the data, so the click position is
			// one more than the index in lists. Position 1 maps to lists.get(0).
			bundle.putSerializable(KCode.KEY_MNOTICESINFO, lists.get(position -1));
			Intent intent = new Intent(mContext,NoticeActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
}
