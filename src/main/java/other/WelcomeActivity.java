/*
 * Shows the welcome layout, then after 1500 ms opens BottomActivity and finishes, so pressing back
 * on the main screen does not return here.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;

import main.BottomActivity;

/**
 * 欢迎页: 已保存登录时由LoginActivity打开, 停留片刻后以保存的用户进入主界面
 * (BottomActivity 从本地存储载入 LocalUser).
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_welcome);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, BottomActivity.class));
				finish();
			}
		}, 1500);
	}
}
