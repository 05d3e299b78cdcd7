/*
 * Adds a room to the user's room list through the add form. The region is picked from four chained
 * list screens and the building address from four more, and the relation is set with a wheel
 * popup. After submitting, the result is handed back to the room list, whose last row must show
 * the new room as pending review. Row lookup and text reading are reused from
 * MyCommListActivityTest.
 */
package mine;

import static mine.MyCommListActivityTest.at;
import static mine.MyCommListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatix.uustore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import wheelpicker.WheelView;

public class CommAddActivityTest extends MineTest {

	private static String last(ListView list, int id) {
		// Reads the last adapter row, where the new room is expected to appear after the reload.
		return text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), id);
	}

	@Test
	public void addsARoomPickedThroughRegionCommunityBuildingAndRelation() {
		login();
		MyCommListActivity rooms = Robolectric.buildActivity(MyCommListActivity.class).setup().get();
		ListView list = (ListView) rooms.findViewById(R.id.mlistview);
		// Waiting for room 4 makes sure the list has loaded before the add screen is opened.
		waitFor(() -> at(list, 4) >= 0);
		rooms.findViewById(R.id.right_text).performClick();
		Intent addIntent = shadowOf(rooms).peekNextStartedActivityForResult().intent;
		CommAddActivity add = next(rooms, CommAddActivity.class);
		assertEquals("赵六", ((TextView) add.findViewById(R.id.mCommon_addName)).getText().toString());

		add.findViewById(R.id.mCommonAdd_btn_CommArea).performClick();
		CommonListview province = next(add, CommonListview.class);
		pick(province, "广东省");
		// The later picker levels are taken from the province screen's started activities, so that
		// screen starts each following level.
		pick(next(province, CommonListview2.class), "深圳市");
		CommonListview3 county = next(province, CommonListview3.class);
		pick(county, "南山区");
		pick(next(county, CommonListview4.class), "阳光花园");
		shadowOf(Looper.getMainLooper()).idle();
		// After the last level is picked, the first picker screen must have finished, closing the
		// chain.
		assertTrue(province.isFinishing());
		assertEquals("广东省 深圳市 南山区 阳光花园", ((TextView) add.findViewById(R.id.mCommon_addCommArea)).getText().toString());

		add.findViewById(R.id.mCommonAdd_btn_CommAddress).performClick();
		CommonListview building = next(add, CommonListview.class);
		pick(building, "1栋");
		pick(next(building, CommonListview2.class), "1单元");
		pick(next(building, CommonListview3.class), "3层");
		pick(next(building, CommonListview4.class), "302");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1栋1单元3层302", ((TextView) add.findViewById(R.id.mCommon_addCommAddress)).getText().toString());

		add.findViewById(R.id.mCommonAdd_btn_relation).performClick();
		PopupWindow pop = popup();
		// turn() sets the wheel to index 2 and fires the idle scroll state, which the popup needs
		// before its confirm button takes the value.
		turn((WheelView) pop.getContentView().findViewById(R.id.wheelView), 2);
		pop.getContentView().findViewById(R.id.wheel_ensure).performClick();
		assertEquals("租客", ((TextView) add.findViewById(R.id.mCommon_addRelation)).getText().toString());

		add.findViewById(R.id.mCommon_addButton).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功, 请等待审核", ShadowToast.getTextOfLatestToast());
		shadowOf(rooms).receiveResult(addIntent, 100, null);
		// The wait checks the count first, so last() never asks the adapter for position -1 on an
		// empty list.
		waitFor(() -> list.getAdapter().getCount() > 0 && last(list, R.id.mycomm_item_address).endsWith("3层302"));
		assertEquals("审核中", last(list, R.id.mycomm_item_state));
		assertEquals("租客", last(list, R.id.mycomm_item_Relation));
	}
}
