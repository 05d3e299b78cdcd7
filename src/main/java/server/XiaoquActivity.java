/*
 * Shows the details of one community activity that the caller passes in the intent extras.
 * Initdata reads the mActivityInfo stored under KCode.KEY_MACTIVITYINFO and renders its HTML
 * content in a WebView. It also fills the text views with the title, times, address, contact,
 * phone and sender.
 */
package server;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.model.mActivityInfo;
import com.belvatix.uustore.util.KCode;

/* * 小区活动 */

public class XiaoquActivity extends BaseActivity  {
	mActivityInfo info;
	private TextView tv_title, tv_start, tv_end, tv_address, tv_contact,
			tv_phone, tv_sendName;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiaoqu_details);
		SetTitle("活动详情");
		InitView();
		Initdata();
	}

	private void InitView() {
		tv_title = (TextView) findViewById(R.id.activty_title);
		tv_start = (TextView) findViewById(R.id.activty_startTime);
		tv_end = (TextView) findViewById(R.id.activty_endTime);
		tv_address = (TextView) findViewById(R.id.activty_address);
		tv_contact = (TextView) findViewById(R.id.activty_contact);
		tv_phone = (TextView) findViewById(R.id.activty_phone);
		tv_sendName = (TextView) findViewById(R.id.activty_sendName);
		webView = (WebView) findViewById(R.id.activty_webview);
	}

	private void Initdata() {
		// The starting intent must carry extras with a serialized mActivityInfo under this key;
		// with no extras, getExtras returns null and this call fails.
		info = (mActivityInfo) getIntent().getExtras().getSerializable(
				KCode.KEY_MACTIVITYINFO);
		// The content is treated as an HTML fragment and wrapped in a minimal page before it is
		// loaded.
		String html = "<html><body>" + info.getContent() + "</body></html>";
		// With a null base URL, any relative links or images in the content have no base to
		// resolve against.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				// The dialog is requested on each progress update and closed once loading reaches
				// 100.
				showLoadDiaLog("页面载入中,请稍等..");
				if (progress == 100) {
					disMissLoadDiaLog();
				}
			}
		});
		Log.d(" ==", info.getContent());
		tv_title.setText(info.getTitle());
		tv_start.setText(info.getBeginTime());
		tv_end.setText(info.getEndTime());
		tv_address.setText(info.getAddress());
		tv_contact.setText(info.getContact());
		tv_phone.setText(info.getPhone());
		tv_sendName.setText(info.getSendName());
	}

}
