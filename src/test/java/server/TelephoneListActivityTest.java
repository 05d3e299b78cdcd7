/*
 * Checks the community phone list. Rows load into the pull-to-refresh list, and the call button on
 * the row at position 4 starts a call to that row's number. A second test checks that a pull-down
 * tells the list its rows were dropped.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TelephoneListActivityTest extends AppTest {

	@Test
	public void listsTheCommunitysNumbersAndCallsOne() {
		living(1, 1, 1);
		TelephoneListActivity activity = Robolectric.buildActivity(TelephoneListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.RefreshListView)).getRefreshableView();
		// The wait counts rows through AdvicesListActivityTest.rows. The row read next comes
		// through the list's own adapter at position 4, so the two adapters index differently.
		waitFor(() -> AdvicesListActivityTest.rows(list).getCount() == 4);
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("保安值班室", AdvicesListActivityTest.text(row, R.id.phone_item_phonename));

		row.findViewById(R.id.phone_item_btn).performClick();
		// The button starts ACTION_CALL directly, with a tel: URI built from the row's number,
		// rather than opening the dialer.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0755-26000004", call.getDataString());
	}

	@Test
	public void pullDownTellsTheListItsRowsWereDropped() {
		living(1, 1, 1);
		TelephoneListActivity activity = Robolectric.buildActivity(TelephoneListActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.RefreshListView);
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> pullDown(refresh)));
	}
}
