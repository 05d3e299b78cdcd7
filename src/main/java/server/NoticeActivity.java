/*
 * Displays one notice, received as a serialized mNoticesInfo under KCode.KEY_MNOTICESINFO. Its
 * title and HTML content are wrapped in a small page and loaded into a WebView with single-column
 * layout and zoom. A chrome client shows a loading dialog on progress updates and dismisses it
 * when progress reaches 100.
 */
package server;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.model.mNoticesInfo;
import com.belvatix.uustore.util.KCode;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	mNoticesInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_notice_details);
		SetTitle("查看通知");
		Initdata();
	}

	private void Initdata() {
		webView = (WebView) findViewById(R.id.notice_webview);
		info = (mNoticesInfo) this.getIntent().getExtras()
				.getSerializable(KCode.KEY_MNOTICESINFO);
		// The title text is placed inside the head element, and the content is inserted unescaped,
		// so any HTML in the content renders as markup.
		String htmlData = "<html><head>" + info.getTitle() + "</head>"
				+ info.getContent() + "</body></html>";
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);// 这种写法可以正确解码, '#' '%' '?' 也不截断
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
		webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The dialog is requested on every progress update, and it is dismissed only when
				// progress reaches 100.
				showLoadDiaLog("页面载入中,请稍等..");
				if (newProgress == 100) {
					disMissLoadDiaLog();
				}
			}
		});

	}


	@Override
	public void onClick(View v) {
		finish();
	}
	
}
