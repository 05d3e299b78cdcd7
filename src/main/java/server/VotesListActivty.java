/*
 * Shows the community's survey and voting page inside a WebView. onCreate sets the layout and
 * calls InitWeb, which turns on zoom and JavaScript and loads the vote page for
 * LocalUser.COMMUITYID. Links are then followed inside the same WebView. A loading dialog tracks
 * page progress, and the back key walks back through the WebView history before it leaves the
 * activity.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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
import com.belvatix.uustore.model.mActivityInfo;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* * 调查投票 */

public class VotesListActivty extends BaseActivity {

	private ArrayList<mActivityInfo> lists;
	private ListView listView;
	private ActivityAdapter adapter;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	private int curPage = 1;
	private WebView webView;

	/**
	 * Base page address ending in the singleid query parameter; InitWeb appends the community id
	 * to it.
	 */
	static String url = NetRestClient.HOST + "voteList.php?singleid=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_notice_details);
		InitWeb();
	}

	private void InitWeb() {
		SetTitle("调查投票");
		webView = (WebView) findViewById(R.id.notice_webview);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// JavaScript is enabled for the loaded vote page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url + LocalUser.COMMUITYID);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				// The dialog is requested on every progress callback and closed only once progress
				// reaches 100.
				showLoadDiaLog("页面载入中,请稍等..");
				if (progress == 100) {
					disMissLoadDiaLog();
				}
			}
		});
	}

	private void InitView() {
		lists = new ArrayList<mActivityInfo>();
		adapter = new ActivityAdapter(mContext, lists);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(Mode.BOTH);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		refreshListView.setOnRefreshListener(listener);
		SetTitle("调查投票");
	}

	PullToRefreshBase.OnRefreshListener<ListView> listener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (refreshListView.isHeaderShown()) {
				lists.clear();
				adapter.notifyDataSetChanged();
				curPage = 1;
			}
			Initdata();
		}

	};

	private void Initdata() {
		showLoadingView();
		String url = NetRestClient.API_MINE_VOTES_LIST;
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
					if (!"null".equals(response.getString("data"))) {

					} else {
						ShowToast(response.getString("message"));
						refreshListView.onRefreshComplete();
						refreshListView.setMode(Mode.PULL_FROM_START);
						return;
					}
					curPage++;
					refreshListView.onRefreshComplete();
					adapter.notifyDataSetChanged();
					refreshListView.setMode(Mode.BOTH);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);

	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, XiaoquActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(KCode.KEY_MACTIVITYINFO,
					lists.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through pages visited in the WebView first; once there is no history left,
		// the normal back handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
