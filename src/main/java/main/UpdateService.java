/*
 * Downloads an APK whose URL is the Intent action into the app's external files folder and reports
 * progress in an ongoing notification. onStartCommand builds the notification and starts the
 * download; progress callbacks refresh it only when the whole percentage changes; success or
 * failure sets the final text, makes the notification dismissable and stops the service.
 */
package main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.FileUtils;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.apache.http.Header;

/**
 * 下载新版本: 安装包的地址是 Intent 的 action, 下载进度显示在通知栏 (notify_update_layout).
 */
public class UpdateService extends Service {

	/**
	 * Every download reuses this id, so a new one replaces the previous notification.
	 */
	private static final int NOTIFY_ID = 0x7f01;

	private NotificationManager manager;
	private Notification notification;
	private RemoteViews views;
	/**
	 * -1 guarantees the first showProgress call always posts the notification.
	 */
	private int percent = -1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getAction();
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		views = new RemoteViews(getPackageName(), R.layout.notify_update_layout);
		Notification.Builder builder = new Notification.Builder(this);
		// From Android O a notification must have a channel or it is not shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("update");
		}
		notification = builder.setSmallIcon(android.R.drawable.stat_sys_download).setTicker("开始下载")
				.setContent(views).setOngoing(true).build();
		// Posts the notification at 0% before any bytes arrive.
		showProgress(0, 1);
		// The saved file takes the last URL segment without query, e.g. "app.apk".
		File apk = new File(getExternalFilesDir(null), FileUtils.getFileName(url));
		NetRestClient.get(url, new RequestParams(), new FileAsyncHttpResponseHandler(apk) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				showProgress(bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				views.setTextViewText(R.id.tv_progress, "下载完成");
				done();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				views.setTextViewText(R.id.tv_progress, "下载失败");
				done();
			}
		});
		// If the process is killed, the service is not restarted and the download is not resumed.
		return START_NOT_STICKY;
	}

	/** 百分比变了才刷新通知 */
	private void showProgress(int done, int total) {
		// Multiplying as long avoids int overflow for large files; 512000 of 2048000 bytes gives
		// 25. A non-positive total shows 0.
		int p = total > 0 ? (int) (done * 100L / total) : 0;
		// At most 101 updates are posted, one per percentage step.
		if (p != percent) {
			percent = p;
			views.setProgressBar(R.id.progressbar, 100, p, false);
			views.setTextViewText(R.id.tv_progress, p + "%");
			manager.notify(NOTIFY_ID, notification);
		}
	}

	private void done() {
		// Clearing the ongoing flag lets the user dismiss the finished notification.
		notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
		manager.notify(NOTIFY_ID, notification);
		// Stops the service once the final notification is posted.
		stopSelf();
	}
}
