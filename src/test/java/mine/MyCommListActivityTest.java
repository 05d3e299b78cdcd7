/*
 * Tests the room list of the logged-in user. The first test checks each room's review state, the
 * current-room checkbox, switching the current room and deleting a room. The second adds three
 * copies of a room to the backend and deletes two with quick taps. The static helpers at, row and
 * text are shared with the add and edit room tests.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MyCommListActivityTest extends MineTest {

	static ListView open() {
		// The activity is built fully and only its ListView is returned; the activity is reached
		// again through the list's context.
		return (ListView) Robolectric.buildActivity(MyCommListActivity.class).setup().get().findViewById(R.id.mlistview);
	}

	/** Row of the room with this id, or -1 */
	static int at(ListView list, int room) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is cast to mUserRooms and matched on its ID, so the list must hold
			// only room items.
			if (((mUserRooms) list.getAdapter().getItem(i)).getID() == room) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * This helper is used only after the room is known to be listed, because at() returns -1 when
	 * it is missing.
	 */
	static View row(ListView list, int room) {
		return list.getAdapter().getView(at(list, room), null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheRoomsWithStatesSwitchesTheCurrentOneAndDeletes() {
		login();
		ListView list = open();
		// Room 6 is waited for as the sign that the list has loaded.
		waitFor(() -> at(list, 6) >= 0);
		View current = row(list, 4);
		assertEquals("已审核", text(current, R.id.mycomm_item_state));
		assertEquals("深圳市南山区阳光花园1栋4层402", text(current, R.id.mycomm_item_address));
		// Room 4 is the current room set by login(), so its checkbox starts checked.
		assertTrue(((CheckBox) current.findViewById(R.id.mycomm_item_check)).isChecked());
		assertEquals("禁用", text(row(list, 5), R.id.mycomm_item_state));
		assertEquals("审核被拒绝", text(row(list, 6), R.id.mycomm_item_state));
		MyCommListActivity rooms = (MyCommListActivity) list.getContext();
		// A null view and id 0 are enough for the item click to start the edit screen for room 6.
		list.performItemClick(null, at(list, 6), 0);
		Intent edit = shadowOf(rooms).getNextStartedActivity();
		assertTrue(toldOfNoRows(list, () -> shadowOf(rooms).receiveResult(edit, 0, null)));

		// The checkbox switches the current room. The static LocalUser fields and the saved
		// preferences must both change, and only one box stays checked.
		row(list, 5).findViewById(R.id.mycomm_item_check).performClick();
		assertEquals(5, LocalUser.ROOMID);
		assertEquals(2, LocalUser.COMMUITYID);
		assertEquals("翠湖小区", LocalUser.COMMUITYNAME);
		assertEquals(5, SharedPrefsUtil.getValue(app(), KCode.ROOMID, 0));
		assertEquals(2, SharedPrefsUtil.getValue(app(), KCode.STATE, 0));
		assertTrue(((CheckBox) row(list, 5).findViewById(R.id.mycomm_item_check)).isChecked());
		assertFalse(((CheckBox) row(list, 4).findViewById(R.id.mycomm_item_check)).isChecked());

		row(list, 6).findViewById(R.id.mycomm_item_delete).performClick();
		waitFor(() -> at(list, 6) < 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The reopened list reloads from the backend, so room 6 being absent shows the deletion
		// was stored.
		ListView again = open();
		waitFor(() -> at(again, 4) >= 0);
		assertEquals(-1, at(again, 6));
	}

	@Test
	public void twoQuickDeletesRemoveTheRoomsTapped() throws Exception {
		login();
		JSONArray mine = Backend.find(backend.list("users"), "clientid", "104").getJSONArray("rooms");
		for (int id = 91; id <= 93; id++) {
			// Re-parsing room 0 from its string gives an independent copy, so putting the new ID
			// never changes the original room.
			mine.put(new JSONObject(mine.getJSONObject(0).toString()).put("ID", id));
		}
		ListView list = open();
		waitFor(() -> at(list, 93) >= 0);
		int rows = list.getAdapter().getCount();
		row(list, 91).findViewById(R.id.mycomm_item_delete).performClick(); // no reply is handled before the second tap
		row(list, 92).findViewById(R.id.mycomm_item_delete).performClick();
		waitFor(() -> list.getAdapter().getCount() == rows - 2);
		assertEquals(-1, at(list, 92));
		row(list, 93).findViewById(R.id.mycomm_item_delete).performClick();
		waitFor(() -> at(list, 93) < 0);
	}
}
