/*
 * Builds the about screen in code: a vertical layout holds the shared header, then a centered text
 * with the app name, this package's version name and a one-line description. The title is set
 * after the content view.
 */
package mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;

/**
 * 关于我们: 标题栏下显示应用名称和版本.
 */
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The header is inflated with the layout as parent but not attached, so it takes the
		// layout's params and is added exactly once by addView.
		layout.addView(getLayoutInflater().inflate(R.layout.include_head, layout, false));
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 60, 0, 0);
		String version = "";
		// If the package lookup throws, version stays empty and the text is still shown.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		text.setText(getString(R.string.app_name) + "\n版本 " + version + "\n\n为小区住户提供物业服务和购物的应用.");
		layout.addView(text);
		setContentView(layout);
		SetTitle("关于我们");
	}
}
