/*
 * Shows goods details in a WebView, either a URL built from a numeric id in the Intent action or
 * the action text itself rendered as HTML.
 */
package main;

import android.os.Bundle;
import android.webkit.WebView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.NetRestClient;

/**
 * 商品描述页. action 为商品 id (或团购 id) 时显示服务器上的商品描述; 团购须知则直接是要显示的文字.
 */
public class GoodsWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_web);
		WebView webView = (WebView) findViewById(R.id.goodsWeb);
		String action = getIntent().getAction();
		// Only an all-digit action loads the details page; an empty string does not match and is
		// shown as text.
		if (action.matches("\\d+")) {
			SetTitle("图文详情");
			webView.loadUrl(NetRestClient.API_SHOP_GOODSBODY + "?goods_id=" + action);
		} else {
			SetTitle("团购须知");
			// With a null base URL the HTML loads with no origin, so relative links in it do not
			// resolve.
			webView.loadDataWithBaseURL(null, action, "text/html", "utf-8", null);
		}
	}
}
