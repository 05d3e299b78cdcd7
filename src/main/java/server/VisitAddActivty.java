/*
 * Builds a form for registering a visitor and posts it to the server. InitView wires the views and
 * grabs the window attributes; InitPop then builds one date-wheel popup for the start time and one
 * for the end time. Tapping a time label dims the window and shows its popup; the popup's confirm
 * button writes the chosen day into the label. Submitting sends the name, phone, room, community
 * and both wheel dates. On a status of 0 the code opens the visitor list and closes the form.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import wheelpicker.DateWheel;

public class VisitAddActivty extends BaseActivity implements
		OnClickListener {
	private TextView left, title,right, tv_start, tv_end, tv_user;
	private EditText ed_name, ed_phone;

	/**
	 * One popup for each end of the visit period, each holding its own DateWheel in wv_start or
	 * wv_end.
	 */
	private PopupWindow pop_start, pop_end;
	private DateWheel wv_start, wv_end;
	/**
	 * Window attributes shared by both popups; onClick lowers their alpha to dim the screen while
	 * a popup is shown.
	 */
	private WindowManager.LayoutParams lp;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_visitadd);
		InitView();
		InitPop();
	}

	private void InitView() {
		left = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		right = (TextView) findViewById(R.id.right_text);
		tv_start = (TextView) findViewById(R.id.visit_add_startTime);
		tv_end = (TextView) findViewById(R.id.visit_add_endTime);
		tv_user = (TextView) findViewById(R.id.visit_add_info);
		ed_name = (EditText) findViewById(R.id.visit_add_name);
		ed_phone = (EditText) findViewById(R.id.visit_add_phone);
		btn = (Button) findViewById(R.id.visit_add_btn);
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		tv_start.setOnClickListener(this);
		tv_end.setOnClickListener(this);
		btn.setOnClickListener(this);
		title.setText("访客添加");
		// Zero-size text hides the label, so only the list icon set as the background shows on the
		// right button.
		right.setTextSize(0);
		right.setBackgroundDrawable(getResources().getDrawable(R.drawable.visit_list));

		// InitPop reads lp, so InitView must run before InitPop, as onCreate does.
		lp = getWindow().getAttributes();
	}

	private void InitPop() {
		// The layout is inflated twice so that each popup gets a separate view tree and its own
		// DateWheel instance.
		View v = getLayoutInflater().inflate(R.layout.popwindow_datewheel,
				null);
		View vEnd = getLayoutInflater().inflate(R.layout.popwindow_datewheel,
				null);

		pop_start = ShowPopWindow(v, lp);
		wv_start = (DateWheel) v.findViewById(R.id.datewheel);

		pop_end = ShowPopWindow(vEnd, lp);
		wv_end = (DateWheel) vEnd.findViewById(R.id.datewheel);

		TextView startOK = (TextView) v.findViewById(R.id.datewheel_ensure);
		startOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				pop_start.dismiss();
				// Only this confirm tap copies the wheel's date into the start label.
				tv_start.setText(wv_start.getYearMonthDay());
			}
		});

		TextView endOK = (TextView) vEnd.findViewById(R.id.datewheel_ensure);
		endOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				pop_end.dismiss();
				tv_end.setText(wv_end.getYearMonthDay());
			}
		});
	}

	/**
	 * Reads the dates straight from the wheels, not from the labels, so whatever each wheel
	 * currently shows is sent even if its popup was never confirmed.
	 */
	private void submit(){
		String url = NetRestClient.API_SERVER_VISIT_ADD;
		RequestParams params = new RequestParams();
		params.put("name", ed_name.getText().toString());
		params.put("mobile", ed_phone.getText().toString());
		params.put("roomid", LocalUser.ROOMID);
		params.put("communityid", LocalUser.COMMUITYID);
		params.put("state", 0);
		params.put("starttime", wv_start.getYearMonthDay());
		params.put("endtime", wv_end.getYearMonthDay());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				// The loading dialog is closed before parsing, so it also closes when the JSON
				// parse throws.
				disMissLoadDiaLog();
				try {
					// A status of 0 counts as success; every other status shows the same hint that
					// name and phone are required.
					switch (response.getInt("status")) {
					case 0:
						ShowToast(response.getString("message"));
						// The list is started before this form finishes, so going back from the
						// list does not return to the submitted form.
						toList();
						finish();
						break;
					default:
						ShowToast("请检查输入内容,其中姓名和联系电话为必填");
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		showLoadDiaLog("正在加载..");
		NetRestClient.posts(url, params, responseHandler);
	}

	private void toList(){
		Intent intent = new Intent(this, VisitListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.visit_add_startTime:
			// An alpha of 0.4 dims the activity window behind the popup that opens at the bottom.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			pop_start.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.visit_add_endTime:
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			pop_end.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.visit_add_btn:
			submit();
			break;
		case R.id.back:
			finish();
			break;
		// Opens the list while leaving this form on the back stack.
		case R.id.right_text:
			toList();
			break;
		}
	}
}
