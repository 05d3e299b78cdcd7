/*
 * Tests the settings screen: its about link, and the update check. When the backend lists a newer
 * version, the update popup's button starts UpdateService with the download URL as the intent
 * action, and the service's notification is followed until the file is saved. With the newest
 * version removed from the backend, the check only shows a toast.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatix.uustore.R;

import java.io.File;

import main.UpdateService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends MineTest {

	/** The download notification as the user sees it */
	private static View notice() {
		// The first posted notification is taken to be the download notification.
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// Applying the RemoteViews inflates the notification's layout, so its text and progress
		// bar can be read like ordinary views.
		return n.contentView.apply(app(), null);
	}

	@Test
	public void aboutUsAndUpdateNowDownloadsTheNewVersion() {
		login();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.setting_abuntUs).performClick();
		AboutUsActivity about = next(setting, AboutUsActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());

		setting.findViewById(R.id.setting_upVer).performClick();
		// The popup appears after the version check replies, so the wait needs it both present and
		// showing.
		waitFor(() -> popup() != null && popup().isShowing());
		PopupWindow pop = popup();
		String log = ((TextView) pop.getContentView().findViewById(R.id.up_content)).getText().toString();
		assertTrue(log, log.contains("收货地址管理"));
		pop.getContentView().findViewById(R.id.up_immediately).performClick();
		Intent start = shadowOf(setting).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertTrue(start.getAction(), start.getAction().endsWith("/apk/uustore-1.1.apk"));

		// The service is created and started by hand with flags 0 and start id 1, because
		// Robolectric does not run the started-service intent on its own.
		Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		waitFor(() -> "下载完成".equals(((TextView) notice().findViewById(R.id.tv_progress)).getText().toString()));
		assertEquals(100, ((ProgressBar) notice().findViewById(R.id.progressbar)).getProgress());
		// Checking the saved file's byte count makes a partial download fail here, not only the
		// notification text.
		assertEquals(262144, new File(app().getExternalFilesDir(null), "uustore-1.1.apk").length());
	}

	@Test
	public void withNoNewerVersionSaysItIsTheNewest() throws Exception {
		login();
		JSONArray versions = backend.list("versions");
		// Removing index 1 leaves no newer version in the backend's version list.
		JSONObject newest = versions.getJSONObject(1);
		versions.remove(1);
		try {
			SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
			setting.findViewById(R.id.setting_upVer).performClick();
			// The wait accepts any toast, and the assertion then demands the exact message.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("该版本已为最新", ShadowToast.getTextOfLatestToast());
		} finally {
			// The removed version is put back in finally so later tests still find it in the
			// shared backend data, even if an assertion fails.
			versions.put(newest);
		}
	}
}
