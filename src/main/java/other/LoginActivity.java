/*
 * Signs the user into two services one after the other. Pressing login first posts the credentials
 * to the shop login endpoint. Only when that reply has no error does its handler store the shop
 * key and member ID and post the same credentials to the main login endpoint. The main handler
 * stores profile fields, fills LocalUser.USERROOMS and saves the auto-login flag. It then routes
 * to CommunityActivity if rooms exist, otherwise to SearchCommunityActivity. A saved SAVELOGIN
 * flag skips this screen and goes straight to WelcomeActivity.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.ExampleUtil;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText ed_account, ed_word;
	private TextView tv_reset, tv_register;
	private Button btn_login;
	private CheckBox cb_word;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_other_login);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		InitView();
		// This check runs after the layout and views are set up, so the screen is built even when
		// it is left at once.
		if (SharedPrefsUtil.getValue(mContext, KCode.SAVELOGIN, false)) {
			startActivity(new Intent(mContext, WelcomeActivity.class));
			finish();
		}
	}

	private void InitView() {
		ed_account = (EditText) findViewById(R.id.login_account);
		ed_word = (EditText) findViewById(R.id.login_word);
		tv_reset = (TextView) findViewById(R.id.login_toreset);
		tv_register = (TextView) findViewById(R.id.login_toregister);
		btn_login = (Button) findViewById(R.id.login_btn);
		cb_word = (CheckBox) findViewById(R.id.login_remindWord);
		tv_reset.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);

	}

	private void login() {
		// One loading dialog spans both requests. It is closed by either failure handler, by a
		// shop error, or when the main login replies.
		showLoadDiaLog("登陆中...");
		final String userNameStr = ed_account.getText().toString();
		final String pwdStr = ed_word.getText().toString();
		String url = NetRestClient.API_LOGIN_LOGIN;
		RequestParams parms = new RequestParams();
		parms.put("rs", "o2o");
		parms.put("Account", userNameStr);
		parms.put("Passwords", pwdStr);
		parms.put("device_token", ExampleUtil.getImei(getApplicationContext(), ""));
		// 商城登陆逻辑
		String Shopurl = NetRestClient.API_SHOP_LOGIN;
		RequestParams parm = new RequestParams();
		parm.put("client", "android");
		parm.put("username", userNameStr);
		parm.put("password", pwdStr);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ShowToast("网络异常,请稍后再试.." + statusCode);
				disMissLoadDiaLog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				disMissLoadDiaLog();
				try {
					int status = response.getInt("status");
					String msg = response.getString("message");
					ShowToast(msg);
					if (status == 0) {
						JSONObject data = response.getJSONObject("data");
						JSONArray js = data.getJSONArray("userrooms");
						// Rooms are parsed before any preference is written, so a malformed room
						// list ends the handler before login data is saved or any screen opens.
						LocalUser.USERROOMS = Json.userRooms(js);
						// 保存登录信息
						SharedPrefsUtil.putValue(mContext, KCode.IGCODE,
								data.getString("lgcode"));
						SharedPrefsUtil.putValue(mContext, KCode.REALNAME,
								data.getString("realname"));
						SharedPrefsUtil.putValue(mContext, KCode.MOBILE,
								data.getString("mobile"));
						SharedPrefsUtil.putValue(mContext, KCode.EMAil,
								data.getString("email"));
						SharedPrefsUtil.putValue(mContext, KCode.CLIENTID,
								data.getInt("clientid"));
						SharedPrefsUtil.putValue(mContext, KCode.ACCOUNT, userNameStr);

						Intent intent = new Intent();
						// With no rooms, lgcode is also kept in LocalUser.IGCODE, alongside the
						// preference saved above, before the search screen opens.
						if (LocalUser.USERROOMS.size() != 0) {
							intent.setClass(mContext, CommunityActivity.class);
						} else {
							LocalUser.IGCODE = data.getString("lgcode");
							intent.setClass(mContext, SearchCommunityActivity.class);
						}
						// The checkbox state is saved only after a successful login, so a failed
						// attempt leaves the stored flag unchanged.
						SharedPrefsUtil.putValue(mContext, KCode.ISAUTOLOGIN,
								cb_word.isChecked());
						startActivity(intent);
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		MyHttpResponseHendler ShopHandler = new MyHttpResponseHendler(this) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ShowToast("网络异常,请稍后再试.." + statusCode);
				disMissLoadDiaLog();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				try {
					// The shop reply nests its payload under datas. A missing datas object throws
					// here and the flow stops.
					JSONObject data = response.getJSONObject("datas");
					// A failed shop login carries an "error" key in datas.
					if (data.has("error")) {
						ShowToast(data.getString("error"));
						disMissLoadDiaLog();
					} else {
						SharedPrefsUtil.putValue(mContext, KCode.KEY,
								data.getString("key"));
						SharedPrefsUtil.putValue(mContext,
								KCode.SHOP_MEMBERID, data.getInt("userid"));
						// The main login is sent only from this success branch, so it never runs
						// when the shop login fails. url, parms and responseHandler are captured
						// from login() for this call.
						NetRestClient.post(url, parms, responseHandler);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// This post call takes the handler as its first argument, a different order from the call
		// used for the main login.
		NetRestClient.post(ShopHandler, Shopurl, parm);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.login_toreset:
			it.setClass(this, ResetActivity.class);
			startActivity(it);
			break;
		case R.id.login_toregister:
			it.setClass(this, RegisterActivity.class);
			startActivity(it);
			break;
		case R.id.login_btn:
			login();
		}

	}
}
