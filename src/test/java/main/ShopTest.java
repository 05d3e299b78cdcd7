package main;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Store tests: a shop user as the login saves them, and the backend's pages as a web view gets them. */
public abstract class ShopTest extends AppTest {

	/** zhangsan has a delivery address; lisi and wangwu have none. */
	protected static final String ZHANGSAN = "shopkey-zhangsan-51c2", LISI = "shopkey-lisi-2e77",
			WANGWU = "shopkey-wangwu-8a05";

	protected static void shopper(String key, int memberId) {
		SharedPrefsUtil.putValue(app(), KCode.KEY, key);
		SharedPrefsUtil.putValue(app(), KCode.SHOP_MEMBERID, memberId);
		living(1, 1, 1);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of a pull-to-refresh list (without its header). */
	protected static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The page at the url, as a web view would load it. */
	protected static String fetch(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The newest order of an orders page. */
	protected static String newest(String page) {
		int start = page.indexOf("<div class=\"order\">");
		return page.substring(start, page.indexOf("</div>", start));
	}

	/** The first link of the page whose address contains the text. */
	protected static String link(String page, String text) {
		int start = page.lastIndexOf("href=\"", page.indexOf(text)) + 6;
		return page.substring(start, page.indexOf('"', start));
	}

	/** A shop request of the test's own (its data), posted as the app posts it. */
	protected static String post(String api, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(api).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
