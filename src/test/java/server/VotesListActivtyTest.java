/*
 * Checks that the votes screen loads the community's vote page into its WebView, using
 * NetRestClient.HOST with singleid=1. It then fetches that URL and checks the page lists one vote
 * with its count and not another vote.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VotesListActivtyTest extends AppTest {

	@Test
	public void showsTheCommunitysVotesPageFromTheServer() throws Exception {
		living(1, 1, 1);
		VotesListActivty activity = Robolectric.buildActivity(VotesListActivty.class).setup().get();
		String url = shadowOf((WebView) activity.findViewById(R.id.notice_webview)).getLastLoadedUrl();
		assertEquals(NetRestClient.HOST + "voteList.php?singleid=1", url);

		// The URL is fetched directly, because the shadowed WebView only records what it was asked
		// to load.
		InputStream in = new URL(url).openStream();
		String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		// The page text is the assertion message, so a failure shows what the server returned.
		assertTrue(page, page.contains("是否增设电动车充电桩") && page.contains("同意: 86 票"));
		assertFalse(page, page.contains("翠湖小区绿化改造方案"));
	}
}
