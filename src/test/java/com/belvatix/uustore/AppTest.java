package com.belvatix.uustore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.Backend;

import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the backend replacement runs on a free port of 127.0.0.1 and the
 * app's server setting points at it; replies arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The backend replacement that the tests started (a test may change its data). */
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		if (System.getProperty("uustore.server") == null) {
			backend = Backend.start(0);
			System.setProperty("uustore.server", "http://127.0.0.1:" + backend.port() + "/");
		}
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Saves the current community and room as the app does, then loads them as BottomActivity does. */
	protected static void living(int community, int room, int state) {
		SharedPrefsUtil.putValue(app(), KCode.COMMUITYID, community);
		SharedPrefsUtil.putValue(app(), KCode.ROOMID, room);
		SharedPrefsUtil.putValue(app(), KCode.STATE, state);
		new LocalUser(app());
	}

	/** The user's pull-up at the end of a list: scroll to its last row, then drag further. */
	protected static void pullUp(PullToRefreshListView refresh) {
		ListView list = refresh.getRefreshableView();
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(refresh, -300);
		}
		drag(refresh, -600);
	}

	/** The user's pull-down at the top of a list. */
	protected static void pullDown(PullToRefreshListView refresh) {
		ListView list = refresh.getRefreshableView();
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
			drag(refresh, 300);
		}
		drag(refresh, 600);
	}

	private static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 40; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 40f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does the user's step on a list that shows rows and waits until it shows rows again: whether
	 * the list's own adapter told it on the way that it had none.
	 */
	protected static boolean toldOfNoRows(ListView list, Runnable step) {
		ListAdapter shown = list.getAdapter();
		ListAdapter rows = shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown;
		waitFor(() -> rows.getCount() > 0);
		List<Integer> told = new ArrayList<Integer>();
		DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				told.add(rows.getCount());
			}
		};
		rows.registerDataSetObserver(observer);
		step.run();
		waitFor(() -> !told.isEmpty() && told.get(told.size() - 1) > 0);
		rows.unregisterDataSetObserver(observer);
		return told.contains(0);
	}

	/** Runs the main looper until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
