/*
 * Covers the visitor-pass form. open() calls living(1, 1, 1) and fills in name and phone, and
 * pick() sets a date through the wheel popup. The first test submits the form, follows the
 * VisitListActivity it starts, and checks rows for a pending, a refused and an approved pass. The
 * second checks that an empty name is refused without leaving the form.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wheelpicker.WheelView;

public class VisitAddActivtyTest extends AppTest {

	private VisitAddActivty open(String name, String phone) {
		living(1, 1, 1);
		VisitAddActivty activity = Robolectric.buildActivity(VisitAddActivty.class).setup().get();
		((EditText) activity.findViewById(R.id.visit_add_name)).setText(name);
		((EditText) activity.findViewById(R.id.visit_add_phone)).setText(phone);
		return activity;
	}

	/** Opens the date popup of the field, turns the wheels to next year's March, the given day, and confirms. */
	private static String pick(VisitAddActivty activity, int field, int day) {
		activity.findViewById(field).performClick();
		// This takes the application's latest popup, so it has to be read right after the click
		// that opened it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View v = pop.getContentView();
		WheelView year = (WheelView) v.findViewById(R.id.wv_year);
		// Wheel values are indexes. Month 2 is March, matching the "-03-" below, and day - 1 turns
		// day 10 into index 9.
		year.setValue(1);
		((WheelView) v.findViewById(R.id.wv_month)).setValue(2);
		((WheelView) v.findViewById(R.id.wv_day)).setValue(day - 1);
		v.findViewById(R.id.datewheel_ensure).performClick();
		assertFalse(pop.isShowing());
		// The expected text takes its year from item 1 of the year wheel, so the test never fixes
		// a year. The day is not zero-padded, so day 10 gives "-03-10".
		return year.getAdapter().getItem(1) + "-03-" + day;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void addsAPassThatTheRoomsListShowsWithItsState() {
		VisitAddActivty activity = open("林晓", "13700001111");
		// Only the start text is kept. The end date comes back in the list row as "03-12" after
		// the "~".
		String start = pick(activity, R.id.visit_add_startTime, 10);
		pick(activity, R.id.visit_add_endTime, 12);
		assertEquals(start, ((TextView) activity.findViewById(R.id.visit_add_startTime)).getText().toString());

		activity.findViewById(R.id.visit_add_btn).performClick();
		waitFor(activity::isFinishing);
		assertEquals("提交成功, 请等待审核", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent started on success is built into the list screen so its rows can be checked.
		VisitListActivity list = Robolectric.buildActivity(VisitListActivity.class, intent).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) list.findViewById(R.id.RefreshListView);
		ListView lv = refresh.getRefreshableView();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Counts and
		// positions below are those of the wrapped adapter, without the header.
		ListAdapter passes = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// At least four rows are needed: the new pass at 0, plus the refused and approved passes
		// read from the end.
		waitFor(() -> passes.getCount() >= 4);

		View mine = passes.getView(0, null, lv);
		assertEquals("林晓", text(mine, R.id.visit_item_name));
		// The valid time joins the full start date with only the month and day of the end, for
		// example start + "~03-12".
		assertEquals(start + "~03-12", text(mine, R.id.visit_item_validTime));
		assertEquals("状态:", text(mine, R.id.visit_item_visitorTimeTag));
		assertEquals("待审核", text(mine, R.id.visit_item_visitorTime));
		// The last row is an approved pass. It swaps the "状态:" tag for the visit-time tag and
		// shows a time instead of a state.
		View approved = passes.getView(passes.getCount() - 1, null, lv);
		assertEquals("来访客时间:", text(approved, R.id.visit_item_visitorTimeTag));
		assertEquals("2024-05-20 10:30", text(approved, R.id.visit_item_visitorTime));
		assertEquals("拒绝", text(passes.getView(passes.getCount() - 2, null, lv), R.id.visit_item_visitorTime));
		assertTrue(toldOfNoRows(lv, () -> pullDown(refresh)));
	}

	@Test
	public void aPassWithoutNameIsRefused() {
		VisitAddActivty activity = open("", "13700002222");
		activity.findViewById(R.id.visit_add_btn).performClick();
		// Nothing finishes on a refusal, so the test waits for any toast to appear.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请检查输入内容,其中姓名和联系电话为必填", ShadowToast.getTextOfLatestToast());
		// A refused pass leaves the form open and starts no list screen, unlike the successful
		// submit above.
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
