/*
 * Opens a repair's details with a zoomable photo, files a repair through the two-level common type
 * picker, and checks the one-level personal types. The repair form is AddAdviceActivity opened
 * from RepairListActivity, so row search and type picking reuse the helpers from
 * AdvicesListActivityTest and AddAdviceActivityTest. pinch builds raw two-finger touch events to
 * drive the photo's zoom.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.belvatix.uustore.util.KCode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zoomimage.GestureImageView;

public class RepairListActivityTest extends AppTest {

	private static ListView list(RepairListActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.RefreshListView)).getRefreshableView();
	}

	@Test
	public void opensARepairWithItsStagesAndAZoomablePhoto() {
		living(1, 1, 1);
		RepairListActivity activity = Robolectric.buildActivity(RepairListActivity.class).setup().get();
		ListView list = list(activity);
		int i = AdvicesListActivityTest.row(list, "厨房水槽下的水管漏水.");
		// A null view is passed, and i + 1 skips the header row.
		list.performItemClick(null, i + 1, i + 1);
		RepairDetailsActivity details = Robolectric.buildActivity(RepairDetailsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		View d = details.getWindow().getDecorView();
		assertEquals("报修信息", AdvicesListActivityTest.text(d, R.id.rd_msg));
		// The finished repair shows its finish stage and, unlike the complaint, a check stage.
		assertEquals("已完成", AdvicesListActivityTest.text(d, R.id.rd_text_Finish));
		assertEquals("客服中心 王小姐", AdvicesListActivityTest.text(d, R.id.rd_CheckName));
		assertEquals(View.VISIBLE, details.findViewById(R.id.rd_Check_layout).getVisibility());

		details.findViewById(R.id.rd_image).performClick();
		// The photo opens in a popup, read from the application's shadow.
		PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GestureImageView zoom = (GestureImageView) popup.getContentView().findViewById(R.id.zoomImage);
		// Waits until the image has loaded with a non-zero width, since zooming an empty drawable
		// shows no scale change.
		waitFor(() -> zoom.getDrawable() != null && zoom.getDrawable().getIntrinsicWidth() > 0);
		// Robolectric doesn't lay out a popup's content: do it as its window would
		View content = popup.getContentView();
		// Width is fixed at 480 and height left to the content.
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		content.layout(0, 0, 480, content.getMeasuredHeight());
		// The 3 by 3 image matrix, read before and after the pinch.
		float[] before = new float[9], after = new float[9];
		zoom.getImageMatrix().getValues(before);
		pinch(zoom, 200, 600);
		zoom.getImageMatrix().getValues(after);
		// Spreading from 200 to 600 is a factor of 3, so the horizontal scale must more than
		// double.
		assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X] * 2);
	}

	/** Two fingers moving apart from span a to span b. */
	private static void pinch(View v, float a, float b) {
		// Every event shares this down time.
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Pointer ids 0 and 1; the first keeps the default id.
		props[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// Both fingers on x = 200, centred on y = 300; for a = 200 they sit at y = 200 and 400.
		at[0].x = at[1].x = 200;
		at[0].y = 300 - a / 2;
		at[1].y = 300 + a / 2;
		// The first finger goes down with a pointer count of 1.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// The second finger's down carries pointer index 1 in the action bits.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		for (int s = 1; s <= 10; s++) {
			// Ten steps from a to b; for a = 200 and b = 600, step 1 gives 240 and step 10 gives
			// 600.
			float span = a + (b - a) * s / 10;
			at[0].y = 300 - span / 2;
			at[1].y = 300 + span / 2;
			// Event time moves 20 ms per step.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 20, MotionEvent.ACTION_MOVE, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void requestsARepairOfACommonTypeThatShowsInTheList() {
		AddAdviceActivityTest.user();
		RepairListActivity activity = Robolectric.buildActivity(RepairListActivity.class).setup().get();
		activity.findViewById(R.id.right_text).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		AddAdviceActivity form = Robolectric.buildActivity(AddAdviceActivity.class, add).setup().get();
		TextView phone = (TextView) form.findViewById(R.id.Addviice_add_phone);
		// The repair form loads a different hotline from the complaint form.
		waitFor(() -> phone.getText().toString().equals("0755-26000003"));
		assertEquals("报修热线: ", ((TextView) form.findViewById(R.id.Addviice_add_phoneTag)).getText().toString());

		form.findViewById(R.id.Addviice_add_type).performClick();
		// Item 0 of the type dialog opens the common types, with action "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Peeked, not consumed, so the same intent is taken again when the result is delivered
		// below.
		Intent common = shadowOf(form).peekNextStartedActivity();
		assertEquals("1", common.getAction());
		RepairTypeActivity level1 = Robolectric.buildActivity(RepairTypeActivity.class, common).setup().get();
		ListView rows = ((PullToRefreshListView) level1.findViewById(R.id.RefreshListView)).getRefreshableView();
		// Three first-level types; clicking position 1 opens the second level.
		waitFor(() -> AdvicesListActivityTest.rows(rows).getCount() == 3);
		rows.performItemClick(null, 1, 1);
		// The second level has two types; picking index 0 returns code 100 to the first level.
		AddAdviceActivityTest.pick(level1, RepairTypeListView2.class, 2, 0);
		// The first level then sets code 100 itself, which is passed on to the form.
		assertEquals(100, shadowOf(level1).getResultCode());
		// Consumes the intent peeked above and delivers the result to the form by hand.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 100, null);
		assertEquals("楼道灯不亮", ((TextView) form.findViewById(R.id.Addviice_add_type)).getText().toString());

		((EditText) form.findViewById(R.id.Addviice_add_content)).setText("地下车库入口的灯不亮");
		form.findViewById(R.id.Addviice_add_btn).performClick();
		waitFor(form::isFinishing);
		// The form's result goes back to the list, which reloads with the new repair on top.
		shadowOf(activity).receiveResult(add, shadowOf(form).getResultCode(), null);
		ListView list = list(activity);
		assertEquals(0, AdvicesListActivityTest.row(list, "地下车库入口的灯不亮"));
		// The stored type id comes from the second-level pick.
		assertEquals(111, ((mAdvicesInfo) AdvicesListActivityTest.rows(list).getItem(0)).getAdvicesType());
	}

	@Test
	public void secondLevelOfRepairTypesTellsTheListWhenAPullDropsItsRows() {
		living(1, 1, 1);
		// Builds the first level directly with action "1" instead of going through the form.
		RepairTypeActivity level1 = Robolectric.buildActivity(RepairTypeActivity.class, new Intent().setAction("1")).setup().get();
		ListView rows = ((PullToRefreshListView) level1.findViewById(R.id.RefreshListView)).getRefreshableView();
		waitFor(() -> AdvicesListActivityTest.rows(rows).getCount() == 3);
		rows.performItemClick(null, 1, 1);
		RepairTypeListView2 level2 = Robolectric.buildActivity(RepairTypeListView2.class,
				shadowOf(level1).getNextStartedActivity()).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) level2.findViewById(R.id.RefreshListView);
		// toldOfNoRows gets the second level's pull-down that must trigger it.
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> pullDown(refresh)));
	}

	@Test
	public void personalRepairTypesHaveOneLevel() {
		AddAdviceActivityTest.user();
		// With TYPE_ADVICES false the form offers the same repair type dialog as when opened from
		// RepairListActivity.
		Intent it = new Intent(app(), AddAdviceActivity.class).putExtra(KCode.TYPE_ADVICES, false);
		AddAdviceActivity form = Robolectric.buildActivity(AddAdviceActivity.class, it).setup().get();
		form.findViewById(R.id.Addviice_add_type).performClick();
		// Item 1 opens the personal types, with action "2".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("2", shadowOf(form).peekNextStartedActivity().getAction());
		// Personal types are picked in RepairTypeActivity itself: four rows, index 2, and the
		// label goes straight to the form.
		AddAdviceActivityTest.pick(form, RepairTypeActivity.class, 4, 2);
		assertEquals("门窗锁具", ((TextView) form.findViewById(R.id.Addviice_add_type)).getText().toString());
	}
}
