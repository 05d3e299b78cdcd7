/*
 * Fills in and submits the complaint form, covering the type picker, the photo and the checks that
 * refuse a form. user() seeds the stored name, mobile and living(1, 1, 1) before a form is built,
 * and pick() completes one picker round trip; both are reused by RepairListActivityTest. The
 * submit test follows the result back to AdvicesListActivity and compares the uploaded picture's
 * bytes with the form's own encoding of the photo.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mAdvicesInfo;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddAdviceActivityTest extends AppTest {

	/**
	 * Puts a name and mobile into shared preferences, which the form reads when it is built, so
	 * call it before buildActivity.
	 */
	static void user() {
		SharedPrefsUtil.putValue(app(), KCode.REALNAME, "张三");
		SharedPrefsUtil.putValue(app(), KCode.MOBILE, "13800000001");
		living(1, 1, 1);
	}

	/** Picks a type row in a type list the form started; returns the picker's result intent. */
	static Intent pick(Activity from, Class<? extends Activity> picker, int rows, int index) {
		// Consumes the intent the form started, so call this right after the click that opened the
		// picker.
		Intent it = shadowOf(from).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(picker, it).setup().get();
		// PullToRefreshListView wraps the real ListView, whose adapter adds a header row.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.RefreshListView)).getRefreshableView();
		// Waits until the unwrapped adapter holds exactly rows entries.
		waitFor(() -> AdvicesListActivityTest.rows(list).getCount() == rows);
		// index + 1 skips the header row at position 0; for example index 5 clicks position 6, the
		// sixth type. A null view is passed because the click handler is expected not to read it.
		list.performItemClick(null, index + 1, index + 1);
		// The picker must set result code 100 on a pick.
		assertEquals(100, shadowOf(a).getResultCode());
		// Robolectric does not deliver results between built activities, so the same intent and
		// code are handed to the form by hand; the data is null, so whatever the form shows
		// afterwards does not come from the result's extras.
		shadowOf(from).receiveResult(it, 100, null);
		return it;
	}

	@Test
	public void filesAComplaintWithAPhotoThatShowsInTheList() throws Exception {
		user();
		AdvicesListActivity list = Robolectric.buildActivity(AdvicesListActivity.class).setup().get();
		list.findViewById(R.id.right_text).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		AddAdviceActivity form = Robolectric.buildActivity(AddAdviceActivity.class, add).setup().get();
		TextView phone = (TextView) form.findViewById(R.id.Addviice_add_phone);
		// The hotline number arrives asynchronously, so the test waits for the exact text.
		waitFor(() -> phone.getText().toString().equals("0755-26000002"));
		assertEquals("投诉热线: ", ((TextView) form.findViewById(R.id.Addviice_add_phoneTag)).getText().toString());
		form.findViewById(R.id.Addviice_add_type).performClick();
		// Index 5 is the last of the six types.
		pick(form, AddviceTypeActivity.class, 6, 5);
		assertEquals("其他", ((TextView) form.findViewById(R.id.Addviice_add_type)).getText().toString());
		((EditText) form.findViewById(R.id.Addviice_add_content)).setText("小区东门的路灯坏了");

		// the photo: gallery, then the crop answers with the bitmap in "data" as the system does
		form.findViewById(R.id.Addviice_add_img).performClick();
		// Item 0 of the photo dialog opens a chooser rather than the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A 250 by 250 red bitmap returned under "data", where the form reads the photo from the
		// result.
		Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		form.findViewById(R.id.Addviice_add_btn).performClick();
		waitFor(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Passes the form's result code back to the list, which then reloads its rows.
		shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.RefreshListView)).getRefreshableView();
		// The new complaint must be the first row.
		assertEquals(0, AdvicesListActivityTest.row(rows, "小区东门的路灯坏了"));
		mAdvicesInfo added = (mAdvicesInfo) AdvicesListActivityTest.rows(rows).getItem(0);
		// The stored type id, state and room come from the picked type, a new complaint and the
		// user() setup.
		assertEquals(46, added.getAdvicesType());
		assertEquals(0, added.getState());
		assertEquals("阳光花园1栋1单元301", added.getRoominfo());
		// getPic is a URL; the bytes served there must equal Bitmap2Bytes of the same photo, so
		// the upload kept them unchanged.
		try (InputStream in = new URL(added.getPic()).openStream()) {
			assertArrayEquals(form.Bitmap2Bytes(photo), in.readAllBytes());
		}
	}

	@Test
	public void refusesAComplaintWithoutTypeOrContent() {
		user();
		AddAdviceActivity fresh = Robolectric.buildActivity(AddAdviceActivity.class).setup().get();
		// With no type chosen, the type check fires before content is looked at.
		fresh.findViewById(R.id.Addviice_add_btn).performClick();
		assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());

		AddAdviceActivity form = Robolectric.buildActivity(AddAdviceActivity.class).setup().get();
		form.findViewById(R.id.Addviice_add_type).performClick();
		pick(form, AddviceTypeActivity.class, 6, 0);
		((EditText) form.findViewById(R.id.Addviice_add_content)).setText("  ");
		form.findViewById(R.id.Addviice_add_btn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		// a later form whose type picker is left without a choice keeps no type from the one before
		AddAdviceActivity later = Robolectric.buildActivity(AddAdviceActivity.class).setup().get();
		later.findViewById(R.id.Addviice_add_type).performClick();
		// A cancelled picker hands back RESULT_CANCELED with no data.
		shadowOf(later).receiveResult(shadowOf(later).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		((EditText) later.findViewById(R.id.Addviice_add_content)).setText("楼下噪音");
		later.findViewById(R.id.Addviice_add_btn).performClick();
		assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
	}
}
