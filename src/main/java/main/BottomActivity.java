/*
 * Hosts the main screen: a four-page ViewPager kept in step with a bottom RadioGroup, plus a
 * startup request to the update API. onCreate sets the layout, constructs LocalUser, wires the
 * views and then asks for version info. A successful reply builds and shows an update popup unless
 * the user opted out of that exact version. The two listeners map radio ids and page indexes onto
 * each other, and each moves the other side only when it differs, so they don't re-trigger
 * endlessly. Pause and resume are forwarded to the analytics and push SDKs, and Back must be
 * pressed twice within two seconds to finish.
 */
package main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.Gloal;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.ScreenUtils;
import com.belvatix.uustore.util.SharedPrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomActivity extends FragmentActivity {
	private RadioGroup mSwitcher;
	private ViewPager mSearchVp;
	/**
	 * Page indexes in the pager; the two listeners translate between these and the radio button
	 * ids.
	 */
	private final int CB_INDEX_HP = 0;
	private final int CB_INDEX_SERVER = 1;
	private final int CB_INDEX_STORE = 2;
	private final int CB_INDEX_MINE = 3;
	private Context mContext;
	/**
	 * Download URL from the latest update reply, read later when the user taps update now.
	 */
	private String UP_APK_URL;
	PopupWindow up_pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        new LocalUser(this);
		mContext = this;
		getViews();
        // Runs after getViews because the reply handler anchors the popup on mSwitcher.
        UpdateVer();
	}

    /**
     * Sends app id 15 and the package name to the update endpoint; only a reply with status 0 is
     * acted on, and JSON errors are just printed.
     */
    private void UpdateVer(){
		RequestParams params=new RequestParams();
		params.put("id", 15);
		params.put("package", "com.belvatix.uustore");
		MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(BottomActivity.this){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("Update",response.toString());
				try {
					if(response.getInt("status")==0){
						JSONObject obj=response.getJSONObject("data");
 						String vnumber=obj.getString("vnumber");
						UP_APK_URL=obj.getString("url");
 						String up_content=obj.getString("changelog");
						// The version string itself is the preference key, defaulting to true, so
						// each new version prompts until the user picks wait for it.
						boolean mVnumber=SharedPrefsUtil.getValue(BottomActivity.this, vnumber, true);
						if(mVnumber){
							UpdatePopWdindow(vnumber, up_content);
							up_pop.showAtLocation(mSwitcher, Gravity.CENTER, 0, 0);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}				
		};
		NetRestClient.get(NetRestClient.API_UPDATE, params, responseHandler);
	}
    
	public void UpdatePopWdindow(final String vName, String changelog) {
		View view = getLayoutInflater().inflate(R.layout.popwindow_update, null);
		// Width is four fifths of the screen, e.g. 864 px on a 1080 px wide screen.
		up_pop = new PopupWindow(view, ScreenUtils.getScreenW(this)*4/5, LayoutParams.WRAP_CONTENT);
		up_pop.setOutsideTouchable(true);
		up_pop.setFocusable(true);
		up_pop.setAnimationStyle(R.style.popwindow_fade);
		TextView btn_wait = (TextView) view.findViewById(R.id.up_wait);
		TextView btn_next = (TextView) view.findViewById(R.id.up_next);
		TextView btn_imm = (TextView) view.findViewById(R.id.up_immediately);
		TextView tv_content = (TextView) view.findViewById(R.id.up_content);
		tv_content.setText(changelog);
		
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.up_wait:
					// Storing false under this version's key suppresses the popup for this version
					// on later launches; other versions still prompt.
					SharedPrefsUtil.putValue(mContext, vName, false);
					break;
				case R.id.up_next:
					up_pop.dismiss();
					break;
				case R.id.up_immediately:
					// The download URL travels to UpdateService as the intent action.
					Intent upIntent = new Intent(mContext, UpdateService.class);
					upIntent.setAction(UP_APK_URL);
					BottomActivity.this.startService(upIntent);
					break;
				default:
					break;
				}

				// Shared tail for every button, so wait and update now also close the popup; the
				// isShowing check skips a second dismiss after next.
				if (up_pop != null && up_pop.isShowing()) {
					up_pop.dismiss();
				}
			}
		};
		btn_wait.setOnClickListener(clickListener);
		btn_next.setOnClickListener(clickListener);
		btn_imm.setOnClickListener(clickListener);

	}

	private void getViews() {
		mSwitcher = (RadioGroup) this.findViewById(R.id.main_switcher);
		mSwitcher.setOnCheckedChangeListener(mCheckedChgListener);
		mSearchVp = (ViewPager) this.findViewById(R.id.main_view_pager);
		mSearchVp
				.setAdapter(new BtmNaviSwitchAdapter(getSupportFragmentManager()));
		mSearchVp.setOnPageChangeListener(mPageChgListener);
		// Copies the auto-login flag, default false, into the saved-login flag on each launch.
		boolean auto=SharedPrefsUtil.getValue(this, KCode.ISAUTOLOGIN, false);
		SharedPrefsUtil.putValue(this, KCode.SAVELOGIN, auto);
	}

	private OnCheckedChangeListener mCheckedChgListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ids not matched below fall back to the first page.
			int cur = 0;
			switch (checkedId) {
			case R.id.main_switcher_item_hp:
				cur = CB_INDEX_HP;
				break;
			case R.id.main_switcher_item_server:
				cur = CB_INDEX_SERVER;
				break;
			case R.id.main_switcher_item_store:
				cur = CB_INDEX_STORE;
				break;
			case R.id.main_switcher_item_mine:
				cur = CB_INDEX_MINE;
				break;

			}
			// This guard ends the round trip when the change came from onPageSelected checking the
			// button.
			if (mSearchVp.getCurrentItem() != cur) {
				mSearchVp.setCurrentItem(cur);
			}
		}
	};
	private OnPageChangeListener mPageChgListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Checking a radio button fires mCheckedChgListener, which then finds this page
			// already current and does nothing.
			int vpItem = mSearchVp.getCurrentItem();
			switch (vpItem) {
			case CB_INDEX_HP:
				mSwitcher.check(R.id.main_switcher_item_hp);
				break;

			case CB_INDEX_SERVER:
				mSwitcher.check(R.id.main_switcher_item_server);
				break;

			case CB_INDEX_STORE:
				mSwitcher.check(R.id.main_switcher_item_store);
				break;

			case CB_INDEX_MINE:
				mSwitcher.check(R.id.main_switcher_item_mine);
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	
	/**
	 * Alternate update path through the Umeng agent. It records the check result in Gloal, forces
	 * the update on Wi-Fi that is not 3G, and otherwise asks the user for confirmation first.
	 */
	private void InitUpdate() {
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				Gloal.updateStatus = updateStatus;
				Gloal.updateInfo = updateInfo;
			}
		});
		UmengUpdateAgent.update(this);
		if (CommonUtil.isWifi(this) && !CommonUtil.is3G(this)) {
			UmengUpdateAgent.forceUpdate(this);
		} else {
			new AlertDialog.Builder(this).setTitle("有新的版本需要更新")
			.setMessage("您当前使用的不是wifi环境，确认下载更新吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UmengUpdateAgent.forceUpdate(BottomActivity.this);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}).setNegativeButton("取消", null).show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the calls in onResume so the SDKs see each visible session.
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	long exitTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
			// exitTime starts at 0, so the first press always shows the toast. Presses at 10000
			// and 11500 ms differ by 1500, so the second one finishes; a gap over 2000 shows the
			// toast again.
			if(System.currentTimeMillis()-exitTime>2000 ){
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime=System.currentTimeMillis();
			}else{
				finish();
			}
			// Back is consumed here, so the default back handling never runs for it.
			return true;
		}		
		return super.onKeyDown(keyCode, event);
	}
}
