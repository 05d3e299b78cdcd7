/*
 * A form that links the current user to a room in a community. It shows the user's name, mail and
 * mobile, then lets the user pick a community area, a room address and a relation before posting
 * them. Area and address are picked in CommonListview screens. Their display text is rebuilt from
 * the public static fields whenever a "finishActivity" broadcast arrives. The relation comes from
 * a wheel in a popup that dims the window while it is open. A reply with status 0 sets result 100
 * and closes the screen.
 */
package mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import wheelpicker.ArrayWheelAdapter;
import wheelpicker.OnWheelScrollListener;
import wheelpicker.WheelView;

public class CommAddActivity extends BaseActivity implements View.OnClickListener {
	private TextView back, title;
	private TextView tv_name, tv_mail, tv_phone, tv_area, tv_commAddress,
			tv_person;
	private RelativeLayout btn_area, btn_commAddress;
	private LinearLayout btn_relation;
	private Button btn_ok;
	private WheelView wv_relation;
	private TextView wv_ensure;
	private WindowManager.LayoutParams lp;
	private PopupWindow pop_wheel;
	/**
	 * Selection state shared through static fields. The value -1 means no community has been
	 * picked yet, and it blocks the address picker. Apart from this initial value, this class only
	 * reads these fields.
	 */
	public static int CommunityID = -1;
	public static String sName, cName, qName, CommunityName;
	public static int addBuilding, addUnit, addFloor, addRoom;
	public static String addBuildingName, addUnitName, addFloorName,
			addRoomName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_add);
		// InitPop must run before InitData, because InitData attaches listeners to wv_ensure and
		// wv_relation, which only InitPop creates. Swapping the two calls throws
		// NullPointerException.
		InitView();
		InitPop();
		InitData();
		// The receiver is registered last and unregistered in onDestroy, so updates arrive only
		// while this screen exists.
		InitFilter();
	}

	private void InitView() {
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		tv_name = (TextView) findViewById(R.id.mCommon_addName);
		tv_mail = (TextView) findViewById(R.id.mCommon_addMail);
		tv_phone = (TextView) findViewById(R.id.mCommon_addMobile);
		tv_area = (TextView) findViewById(R.id.mCommon_addCommArea);
		tv_commAddress = (TextView) findViewById(R.id.mCommon_addCommAddress);
		tv_person = (TextView) findViewById(R.id.mCommon_addRelation);
		btn_area = (RelativeLayout) findViewById(R.id.mCommonAdd_btn_CommArea);
		btn_commAddress = (RelativeLayout) findViewById(R.id.mCommonAdd_btn_CommAddress);
		btn_relation = (LinearLayout) findViewById(R.id.mCommonAdd_btn_relation);
		btn_ok = (Button) findViewById(R.id.mCommon_addButton);
	}

	private void InitData() {
		title.setText("添加小区");
		tv_name.setText(LocalUser.REALNAME);
		tv_mail.setText(LocalUser.EMAil);
		tv_phone.setText(LocalUser.MOBILE);
		back.setOnClickListener(this);
		btn_area.setOnClickListener(this);
		btn_commAddress.setOnClickListener(this);
		btn_relation.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		wv_ensure.setOnClickListener(this);
		wv_relation.addScrollingListener(listener);
	}

	private void InitPop() {
		lp = getWindow().getAttributes();
		View view = getLayoutInflater().inflate(R.layout.popwindow_wheelview,
				null);
		wv_relation = (WheelView) view.findViewById(R.id.wheelView);
		wv_ensure = (TextView) view.findViewById(R.id.wheel_ensure);
		pop_wheel = ShowPopWindow(view, lp);
		wv_relation.TEXT_SIZE = CommonUtil.dip2px(mContext, 20);
		wv_relation.setAdapter(new ArrayWheelAdapter<String>(
				KCode.WV_Relations));
		// However the popup is dismissed, including through wv_ensure, this listener restores the
		// full window opacity that the 0.6 dimming lowered.
		pop_wheel.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	OnWheelScrollListener listener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// The label follows the wheel only once scrolling stops. AddRoom reads the wheel's
			// current index again when the request is sent.
			tv_person.setText(KCode.WV_Relations[wv_relation.getCurrentItem()]);
		}
	};

	private void AddRoom() {
		String url = NetRestClient.API_MINE_COMMUMITY_ADDCOMM;
		RequestParams params = new RequestParams();
		// The ids come from the static selection fields, and Relation is the wheel adapter's entry
		// at the current index.
		params.put("CommunityId", CommunityID);
		params.put("UserId", LocalUser.CLIENTID);
		params.put("Building", addBuilding);
		params.put("Unit", addUnit);
		params.put("Floor", addFloor);
		params.put("Room", addRoom);
		params.put("Relation", wv_relation.getAdapter().getItem(
				wv_relation.getCurrentItem()));
		params.put("App", "o2o");
		showLoadDiaLog("稍候片刻..");
		NetRestClient.posts(url, params, new MyHttpResponseHendler(CommAddActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();
				try {
					// The message is always shown. Only status 0 counts as success, and it returns
					// result code 100 to the caller before closing.
					int status = response.getInt("status");
					String msg = response.getString("message");
					ShowToast(msg);
					if (status == 0) {
						setResult(100);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mCommonAdd_btn_CommArea:
			Intent it = new Intent();
			it.setClass(mContext, CommonListview.class);
			it.putExtra(KCode.KEY_COMMUMITY, false);
			startActivity(it);
			break;
		case R.id.mCommonAdd_btn_CommAddress:
			// The address picker needs a picked community, and that community's id is sent as the
			// intent action. The extra's true here and false for the area picker line up with the
			// receiver's two branches.
			if (CommunityID == -1) {
				ShowToast("请先选择相应小区");
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, CommonListview.class);
				intent.setAction(CommunityID + "");
				intent.putExtra(KCode.KEY_COMMUMITY, true);
				startActivity(intent);
			}

			break;
		case R.id.mCommonAdd_btn_relation:
			// The window is dimmed before the popup is shown, and only the popup's dismiss
			// listener restores it.
			lp.alpha = 0.6f;
			getWindow().setAttributes(lp);
			pop_wheel.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.wheel_ensure:
			pop_wheel.dismiss();
			break;
		case R.id.mCommon_addButton:
			AddRoom();
			break;
		}
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// true rebuilds the room address by plain concatenation, so building "3", unit "2",
			// floor "5" and room "501" give "325501". false joins sName, cName, qName and
			// CommunityName with spaces. A name that is still null prints as the text null.
			if (intent.getBooleanExtra(KCode.KEY_COMMUMITY, false)) {
				String commAddress = addBuildingName + addUnitName
						+ addFloorName + addRoomName;
				tv_commAddress.setText(commAddress);
			} else {
				String area = sName + " " + cName + " " + qName + " "
						+ CommunityName;
				tv_area.setText(area);
			}
		}
	};

	private void InitFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishActivity");
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

}
