/*
 * Drives the photo-report screen end to end. The department field is filled by walking two levels
 * of DepartActivity, each started by the screen before it. A photo is then handed back as an
 * activity result and the report is submitted. The closing toast must name the department picked
 * in the first half, so the two halves have to run in this order.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SSPhotoActivityTest extends AppTest {

	/** Opens the department level that the activity started, waits for its rows and taps one. */
	private static DepartActivity tapDepart(Activity from, int rows, int position) {
		// The intent is the last one that from started, and reading it takes it off from's queue.
		// So this has to be called right after the tap that opened the level, and only once for
		// that tap.
		DepartActivity depart = Robolectric.buildActivity(DepartActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		ListView list = (ListView) depart.findViewById(R.id.mListview);
		// rows is the exact count this level must load. Tapping before the count matches would ask
		// getView for a position that is not there yet.
		waitFor(() -> list.getAdapter().getCount() == rows);
		// The clicked view is a freshly built row, not the one on screen, and position is passed
		// as the item id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return depart;
	}

	@Test
	public void reportsAPhotoToADepartmentPickedLevelByLevel() {
		living(1, 1, 1);
		SSPhotoActivity activity = Robolectric.buildActivity(SSPhotoActivity.class).setup().get();
		activity.findViewById(R.id.ssphoto_depairt).performClick();
		// Row 0 of the two-row top level starts a further level from top, and the next call opens
		// that level.
		DepartActivity top = tapDepart(activity, 2, 0);
		DepartActivity second = tapDepart(top, 3, 1);
		// The field is checked only after both levels have finished, once the leaf row has been
		// chosen.
		waitFor(() -> top.isFinishing() && second.isFinishing());
		assertEquals("保安部", ((TextView) activity.findViewById(R.id.ssphoto_depairt)).getText().toString());

		activity.findViewById(R.id.ssphoto_img).performClick();
		// Item 1 of the chooser dialog starts an activity for a result, which the next line reads
		// as the camera request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picture comes back under the "data" extra with RESULT_OK, as a camera thumbnail
		// would.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		((EditText) activity.findViewById(R.id.ssphoto_content)).setText("3栋门口路灯不亮");
		activity.findViewById(R.id.ssphoto_btn).performClick();
		// Submitting closes the screen. The toast read afterwards names the department picked
		// above.
		waitFor(activity::isFinishing);
		assertEquals("已提交至保安部", ShadowToast.getTextOfLatestToast());
	}
}
