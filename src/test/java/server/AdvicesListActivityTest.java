/*
 * Lists complaints and checks their row texts, state colour and the details screen a row opens.
 * row, rows and text are package helpers the other list tests call to find a row by its content
 * through the pull-to-refresh wrapper.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdvicesListActivityTest extends AppTest {

	/** The list's row (adapter position) whose content is the given text, waiting for it to load. */
	static int row(ListView list, String content) {
		// -1 means no match yet; the array is a holder the lambda can write to.
		int[] at = { -1 };
		waitFor(() -> {
			// Rows are re-read on each check, so data loaded after the call starts is seen; with
			// duplicate contents the last match wins.
			for (int i = 0; i < rows(list).getCount(); i++) {
				if (content.equals(((mAdvicesInfo) rows(list).getItem(i)).getContent())) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		return at[0];
	}

	/** The list's own rows, without the pull-to-refresh header and footer. */
	static BaseAdapter rows(ListView list) {
		// The refreshable view's adapter is a HeaderViewListAdapter; the wrapped adapter's
		// positions start at 0 with no header.
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsComplaintsWithTypeAndStateAndOpensTheirStages() {
		living(1, 1, 1);
		AdvicesListActivity activity = Robolectric.buildActivity(AdvicesListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.RefreshListView)).getRefreshableView();
		int i = row(list, "夜间有外来车辆随意进出小区, 希望加强门岗管理.");
		// The wrapped index is turned into a list position by adding one for the header.
		View v = list.getAdapter().getView(i + 1, null, list);
		assertEquals("安全秩序", text(v, R.id.adviceList_item_type));
		assertEquals("已处理", text(v, R.id.adviceList_item_state));
		View fresh = list.getAdapter().getView(row(list, "APP的缴费页面打开很慢.") + 1, null, list);
		assertEquals("待处理", text(fresh, R.id.adviceList_item_state));
		// A pending complaint's state is drawn in R.color.warining.
		assertEquals(activity.getResources().getColor(R.color.warining),
				((TextView) fresh.findViewById(R.id.adviceList_item_state)).getCurrentTextColor());

		// Clicking the handled complaint opens RepairDetailsActivity, shared with repairs.
		list.performItemClick(v, i + 1, i + 1);
		RepairDetailsActivity details = Robolectric.buildActivity(RepairDetailsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View d = details.getWindow().getDecorView();
		assertEquals("投诉信息", text(d, R.id.rd_msg));
		assertEquals("保安部 陈队长", text(d, R.id.rd_WarnName));
		assertEquals("已处理", text(d, R.id.rd_text_Finish));
		assertEquals("2024-05-18 10:00", text(d, R.id.rd_FinishTime));
		// A handled complaint shows the finish stage and photo but no check stage.
		assertEquals(View.VISIBLE, details.findViewById(R.id.rd_Finish_layout).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.rd_Check_layout).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.rd_image).getVisibility());
	}

	@Test
	public void tellsTheListWhenAPullOrAnAddedComplaintDropsItsRows() {
		living(1, 1, 1);
		AdvicesListActivity activity = Robolectric.buildActivity(AdvicesListActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.RefreshListView);
		// toldOfNoRows gets the action that must trigger it: here a pull-down.
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> pullDown(refresh)));
		activity.findViewById(R.id.right_text).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		// A returned add result with code 100, the code the pickers use, reloads the list too.
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> shadowOf(activity).receiveResult(add, 100, null)));
	}
}
