package mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import wheelpicker.WheelView;

/** The "mine" screens' tests: 赵六 (seed.json) is logged in. */
abstract class MineTest extends AppTest {

	/** 赵六's login saved as LoginActivity saves it; the current room is 4 (阳光花园, approved). */
	static void login() {
		SharedPrefsUtil.putValue(app(), KCode.IGCODE, "lg-zhaoliu-3b9d");
		SharedPrefsUtil.putValue(app(), KCode.KEY, "shopkey-zhaoliu-6f10");
		SharedPrefsUtil.putValue(app(), KCode.SHOP_MEMBERID, 1004);
		SharedPrefsUtil.putValue(app(), KCode.CLIENTID, 104);
		SharedPrefsUtil.putValue(app(), KCode.REALNAME, "赵六");
		SharedPrefsUtil.putValue(app(), KCode.MOBILE, "13800000004");
		SharedPrefsUtil.putValue(app(), KCode.EMAil, "zhaoliu@example.com");
		living(1, 4, 1);
	}

	/** Opens the screen that `from` started last, which must be a `type`. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** On a picker screen (PullToRefresh list, header at row 0): taps the row named `name` once it has loaded. */
	static void pick(Activity picker, String name) {
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.RefreshListView)).getRefreshableView();
		waitFor(() -> row(list, name) > 0);
		int pos = row(list, name);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof mUserRooms && name.equals(((mUserRooms) o).getCommunityName())) {
				return i;
			}
		}
		return -1;
	}

	/** The popup window shown last */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The user turns the wheel until it settles on `item` (Robolectric runs no fling animation). */
	static void turn(WheelView wheel, int item) {
		wheel.setValue(item);
		NumberPicker.OnScrollListener l = ReflectionHelpers.getField(wheel, "mOnScrollListener");
		l.onScrollStateChange(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
