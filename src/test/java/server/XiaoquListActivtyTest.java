/*
 * Checks the community-activity list. Three rows load under a header, and the first row shows its
 * title and time. Tapping it opens XiaoquActivity with address, phone and HTML content. A recycled
 * row drops its picture, and a pull-down clears the rows.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class XiaoquListActivtyTest extends AppTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheCommunitysActivitiesAndOpensOne() {
		living(1, 1, 1);
		XiaoquListActivty activity = Robolectric.buildActivity(XiaoquListActivty.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.RefreshListView);
		ListView list = refresh.getRefreshableView();
		// The real rows sit inside the HeaderViewListAdapter, so counts and positions here leave
		// out the header.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 3);
		View row = rows.getView(0, null, list);
		assertEquals("端午包粽子", text(row, R.id.activity_item_title));
		// activity_item_addName holds the activity's time in this row, not a name.
		assertEquals("2024-06-10 09:00", text(row, R.id.activity_item_addName));

		// List positions count the header row, so wrapped row 0 is list position 1.
		list.performItemClick(row, 1, 1);
		XiaoquActivity details = Robolectric.buildActivity(XiaoquActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View v = details.getWindow().getDecorView();
		assertEquals("端午包粽子", text(v, R.id.activty_title));
		assertEquals("中心广场", text(v, R.id.activty_address));
		assertEquals("0755-86001234", text(v, R.id.activty_phone));
		// The content is loaded as data with a base URL, not by address, so the HTML is read from
		// the shadow's last loadDataWithBaseURL call.
		String page = shadowOf((WebView) details.findViewById(R.id.activty_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("一起包粽子"));

		// the row that showed a picture, reused for an activity without one
		rows.getView(1, row, list);
		assertNull(((ImageView) row.findViewById(R.id.activity_item_img)).getDrawable());
		// The pull-down check comes last, because the rows read above are gone after it.
		assertTrue(toldOfNoRows(list, () -> pullDown(refresh)));
	}
}
