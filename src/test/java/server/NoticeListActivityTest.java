/*
 * Pages through notices with pull-up, opens one in a web view, and covers a recycled row and a
 * community without notices. open() sets up the room, the activity and the list fields that every
 * test and rows() read, so each test calls it first.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NoticeListActivityTest extends AppTest {

	private NoticeListActivity activity;
	private PullToRefreshListView refresh;
	private ListView list;

	/**
	 * Sets the three fields below; rows() throws NullPointerException if called before this.
	 */
	private void open(int community) {
		living(community, 1, 1);
		activity = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		refresh = (PullToRefreshListView) activity.findViewById(R.id.RefreshListView);
		list = refresh.getRefreshableView();
	}

	private int rows() {
		// Counts loaded notices without the header row.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void pagesThroughNoticesAndOpensOne() {
		open(1);
		waitFor(() -> rows() == 10);
		// Position 1 is the first notice, after the header.
		View row = list.getAdapter().getView(1, null, list);
		String title = ((TextView) row.findViewById(R.id.noticeList_item_title)).getText().toString();
		assertTrue(title.length() > 0);
		assertTrue(((TextView) row.findViewById(R.id.noticeList_item_sendName)).getText().length() > 0);

		pullUp(refresh);
		// The second page adds only two, giving 12.
		waitFor(() -> rows() == 12);
		pullUp(refresh);
		// A pull-up with no further data switches the list to pulling from the start only, shows a
		// toast and leaves the count at 12.
		waitFor(() -> refresh.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows());

		list.performItemClick(row, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
		String page = shadowOf((WebView) notice.findViewById(R.id.notice_webview)).getLastLoadDataWithBaseURL().data;
		// The opened page's HTML must contain the row's title; the page is the failure message.
		assertTrue(page, page.contains(title));

		// a row that showed a picture (type 0) reused for a notice of type 1
		View reused = list.getAdapter().getView(2, null, list);
		list.getAdapter().getView(1, reused, list);
		// Reusing the row must clear the earlier image.
		assertNull(((ImageView) reused.findViewById(R.id.noticeList_item_img)).getDrawable());
	}

	@Test
	public void pullDownTellsTheListItsRowsWereDropped() {
		open(1);
		assertTrue(toldOfNoRows(list, () -> pullDown(refresh)));
	}

	@Test
	public void communityWithoutNoticesShowsTheServersMessage() {
		// Community 2 has no notices: the server's message is shown and the empty view appears.
		open(2);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.RefreshListView_empty).getVisibility());
	}
}
