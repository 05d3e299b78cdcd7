/*
 * Edits an existing room from the room list. It checks the prefilled name and address, then
 * changes the name, mobile, relation wheel and building address. After submitting, the test
 * verifies the saved preferences and the static LocalUser fields. Once the result reaches the
 * list, room 5's row must show the new values and be back under review.
 */
package mine;

import static mine.MyCommListActivityTest.at;
import static mine.MyCommListActivityTest.row;
import static mine.MyCommListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import wheelpicker.WheelView;

public class UPCommActivityTest extends MineTest {

	@Test
	public void editsRelationNameMobileAndTheRoom() {
		login();
		MyCommListActivity rooms = Robolectric.buildActivity(MyCommListActivity.class).setup().get();
		ListView list = (ListView) rooms.findViewById(R.id.mlistview);
		// Room 5 must be loaded before its row can be tapped to open the edit screen.
		waitFor(() -> at(list, 5) >= 0);
		list.performItemClick(row(list, 5), at(list, 5), at(list, 5));
		// The intent is peeked before next() takes it, since receiveResult needs it to reach the
		// list.
		Intent editIntent = shadowOf(rooms).peekNextStartedActivityForResult().intent;
		UPCommActivity edit = next(rooms, UPCommActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.mCommon_upName);
		assertEquals("赵六", name.getText().toString());
		assertEquals("翠湖小区2栋5层501", ((TextView) edit.findViewById(R.id.mCommon_upCommAddress)).getText().toString());

		name.setText("赵小六");
		((EditText) edit.findViewById(R.id.mCommon_upMobile)).setText("13900000004");
		edit.findViewById(R.id.mCommon_btn_relation).performClick();
		PopupWindow pop = popup();
		// Index 1 on the wheel is the relation later expected in the row.
		turn((WheelView) pop.getContentView().findViewById(R.id.wheelView), 1);
		pop.getContentView().findViewById(R.id.wheel_ensure).performClick();
		edit.findViewById(R.id.mCommon_btn_CommAddress).performClick();
		// Every building level is started from the first picker screen, as in the add flow.
		CommonListview building = next(edit, CommonListview.class);
		pick(building, "2栋");
		pick(next(building, CommonListview2.class), "1单元");
		pick(next(building, CommonListview3.class), "5层");
		pick(next(building, CommonListview4.class), "502");
		// Idling delivers the picker results to the edit form before its address field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2栋1单元5层502", ((TextView) edit.findViewById(R.id.mCommon_upCommAddress)).getText().toString());

		edit.findViewById(R.id.mCommon_upButton).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The new name is saved to preferences and the new mobile to LocalUser, so other screens
		// see them.
		assertEquals("赵小六", SharedPrefsUtil.getValue(app(), KCode.REALNAME, ""));
		assertEquals("13900000004", LocalUser.MOBILE);
		// Result code 200 makes the list reload room 5 from the backend.
		shadowOf(rooms).receiveResult(editIntent, 200, null);
		waitFor(() -> at(list, 5) >= 0);
		assertEquals("家属", text(row(list, 5), R.id.mycomm_item_Relation));
		assertEquals("深圳市福田区翠湖小区2栋5层502", text(row(list, 5), R.id.mycomm_item_address));
		// The edited room goes back to pending review.
		assertEquals("审核中", text(row(list, 5), R.id.mycomm_item_state));
		assertEquals("赵小六", text(row(list, 5), R.id.mycomm_item_realname));
	}
}
