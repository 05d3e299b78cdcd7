/*
 * Offers an about screen and a version check. The check sends a fixed id and this app's package
 * name to the update API. Status 0 means a newer version exists: its changelog appears in a popup
 * whose immediate button starts UpdateService with the download URL as the intent action. Any
 * other status shows a toast that the version is already the latest.
 */
package mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.ScreenUtils;

import main.UpdateService;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private TextView btn_aboutUs,btn_ver;
    /**
     * Set from the update response and read by the popup's click listener, so it holds the URL
     * from the latest check.
     */
    private String UP_APK_URL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting);
		SetTitle("设置");
		btn_aboutUs=(TextView) findViewById(R.id.setting_abuntUs);
		btn_ver=(TextView) findViewById(R.id.setting_upVer);
		btn_aboutUs.setOnClickListener(this);
		btn_ver.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_abuntUs:
			   startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.setting_upVer:
               UpdateVer();  
			break;
		default:
			break;
		}
		
	}
	/**
	 * Built anew by UpdatePopWdindow on each successful check, which must run before
	 * showAtLocation.
	 */
	PopupWindow up_pop;
	private void UpdateVer() {
		RequestParams params=new RequestParams();
		params.put("id", 15);
		params.put("package", "com.belvatix.uustore");
		MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(this){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					int status=response.getInt("status");
					if (status==0) {
						JSONObject data = response.getJSONObject("data");
						String vnumber=data.getString("vnumber");
						String changelog=data.getString("changelog");
						UP_APK_URL=data.getString("url");
						UpdatePopWdindow(vnumber, changelog);
						// The version button supplies only the window token; the popup is centred
						// on screen.
						up_pop.showAtLocation(btn_ver, Gravity.CENTER, 0, 0);
					}else {
						ShowToast("该版本已为最新");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};
		NetRestClient.get(NetRestClient.API_UPDATE, params, responseHandler);
	}
	public void UpdatePopWdindow(String vName,String changelog) {
	    View view = getLayoutInflater().inflate(R.layout.popwindow_update,  
	            null);  
	    // Width is four fifths of the screen, e.g. 1080 px gives 864 px; height fits the content.
	    up_pop = new PopupWindow(view, ScreenUtils.getScreenW(this)*4/5,  
	           LayoutParams.WRAP_CONTENT);  
	    up_pop.setOutsideTouchable(true);  
	    up_pop.setFocusable(true);  
	    up_pop.setAnimationStyle(R.style.popwindow_fade);  
	    TextView btn_wait = (TextView) view.findViewById(R.id.up_wait),btn_next= (TextView) view.findViewById(R.id.up_next),btn_imm=(TextView) view.findViewById(R.id.up_immediately),tv_content=(TextView) view.findViewById(R.id.up_content);
	    tv_content.setText(changelog);
	    // The wait button is hidden, leaving next and immediate visible; all three share one
	    // listener.
	    btn_wait.setVisibility(View.GONE);
	    View.OnClickListener clickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the immediate button starts the download; any of the buttons closes the
				// popup afterwards.
				switch (v.getId()) {
				case R.id.up_immediately:
					Intent upIntent=new Intent(mContext, UpdateService.class);
					upIntent.setAction(UP_APK_URL);
					startService(upIntent);
					break;
				default:
					break;
				}
				if (up_pop.isShowing()) {
					up_pop.dismiss();
				}
			}
		};
		btn_wait.setOnClickListener(clickListener);
		btn_next.setOnClickListener(clickListener);
		btn_imm.setOnClickListener(clickListener);
	}
	
}
