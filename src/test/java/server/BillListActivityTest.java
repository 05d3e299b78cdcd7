/*
 * Checks that a room's bills load into a pull-to-refresh list with each fee, the sum and the paid
 * state formatted, and that a pull-down reports dropped rows.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillListActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheRoomsBillsWithFeesAndSums() {
		living(1, 1, 1);
		BillListActivity activity = Robolectric.buildActivity(BillListActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.RefreshListView);
		ListView list = refresh.getRefreshableView();
		ListAdapter bills = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The room has three bills once loaded.
		waitFor(() -> bills.getCount() == 3);

		View row = bills.getView(0, null, list);
		assertEquals("2024年05月", text(row, R.id.bill_item_time));
		assertEquals("12", text(row, R.id.bill_item_wAmount));
		assertEquals("3.50", text(row, R.id.bill_item_wPrice));
		// Water line: 12 units at 3.50 give 12 × 3.50 = 42.00.
		assertEquals("42.00", text(row, R.id.bill_item_wFinal));
		assertEquals("111.60", text(row, R.id.bill_item_dFinal));
		assertEquals("195.80", text(row, R.id.bill_item_tFinal));
		// The sum adds the three fees: 42.00 + 111.60 + 195.80 = 349.40.
		assertEquals("349.40", text(row, R.id.bill_item_sum));
		assertEquals("未缴费", text(row, R.id.bill_item_pay));
		assertEquals("已缴费", text(bills.getView(1, null, list), R.id.bill_item_pay));
		// toldOfNoRows gets the pull-down that must trigger it.
		assertTrue(toldOfNoRows(list, () -> pullDown(refresh)));
	}
}
