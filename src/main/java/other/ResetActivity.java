/*
 * Resets a password with a verification code. The code button locks itself for 60 seconds and
 * requests a code for the typed number through the registration code endpoint. The submit button
 * first runs CheckMsg, which copies all four inputs into the underscore fields. Only if the two
 * passwords match does it post the number, code and new password. The server's message is always
 * shown, a reply whose data is 0 closes the screen, and a separate link leaves for
 * FindWordActivity instead.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetActivity extends BaseActivity implements View.OnClickListener {

	private TextView left;
	private TextView title;

	private Button res_btn;
	private Button check_btn;
	private EditText edit_phone;
	private EditText edit_code;
	private EditText edit_word;
	private EditText edit_word2;
	private TextView tv_word;
	private TextView btn_email;

	/**
	 * Snapshots of the inputs filled by CheckMsg; register reads only these, so it must run after
	 * CheckMsg.
	 */
	private String _phone, _code, _word, _word2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_reset);
		InitView();
	}

	private void InitView() {
		left = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		edit_phone = (EditText) findViewById(R.id.res_phone);
		edit_code = (EditText) findViewById(R.id.res_checkcode);
		edit_word = (EditText) findViewById(R.id.res_word);
		edit_word2 = (EditText) findViewById(R.id.res_confir_word);
		tv_word = (TextView) findViewById(R.id.res_wrongword);
		res_btn = (Button) findViewById(R.id.res_btn_register);
		check_btn = (Button) findViewById(R.id.res_btn_check);
		btn_email = (TextView) findViewById(R.id.res_btn_findEmail);

		title.setText("重置密码");

		left.setOnClickListener(this);
		res_btn.setOnClickListener(this);
		check_btn.setOnClickListener(this);
		btn_email.setOnClickListener(this);

	}

	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, e.g. 30400 ms gives "30s".
			check_btn.setText((millisUntilFinished / 1000) + "s");
		}

		@Override
		public void onFinish() {
			check_btn.setEnabled(true);
			check_btn.setBackgroundResource(R.drawable.btn_green);
			check_btn.setText(getResources().getString(
					R.string.register_check));
		}
	};

	// 获取验证码
	private void getCheckCode() {

		timer.start();// 开始倒计时
		check_btn.setEnabled(false);
		check_btn.setBackgroundResource(R.drawable.btn_uncilck);
		String url = NetRestClient.API_REGISTER_GETCODE;
		RequestParams params = new RequestParams();
		// Unlike the sign-up screen, the number is read straight from the box at request time
		// rather than stored in a field.
		params.put("mobile", edit_phone.getText().toString());

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

			}

		};

		NetRestClient.get(url, params, responseHandler);
	}

	private void register() {
		// Shown before the request; onSuccess dismisses it as soon as the reply arrives, before
		// parsing.
		showLoadDiaLog("正在加载..");
		String url = NetRestClient.API_RESET_RESETPASSWORD;

		RequestParams params = new RequestParams();

		params.put("mobile", _phone);
		params.put("code", _code);
		params.put("password", _word);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();
				try {
					// The message is shown before data is read, so the user sees the server's text
					// whether or not the reset succeeded.
					String msg = response.getString("message");
					ShowToast(msg);
					int data = response.getInt("data");
					// Only data equal to 0 closes the screen; any other number leaves the form
					// filled in for another try, and a missing key throws and is only printed.
					if (data == 0) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// A failure may arrive without a JSON body, hence the null check before logging.
				if (errorResponse != null) {
					Logg(errorResponse.toString());
				}
			}
		};

		NetRestClient.post(url, params, responseHandler);
	}

	private boolean CheckMsg() {
		_phone = edit_phone.getText().toString();
		_code = edit_code.getText().toString();
		_word = edit_word.getText().toString();
		_word2 = edit_word2.getText().toString();

		boolean SuccessIsOk = true;
		// Only password equality is checked here, so empty fields and an empty code go on to the
		// server; for "abc" against "abd" the warning is shown and nothing is sent.
		if (!_word.equals(_word2)) {
			tv_word.setTextColor(getResources().getColor(R.color.warining));
			tv_word.setText(getResources().getString(
					R.string.register_wrong_wordreply));
			SuccessIsOk = false;
		}

		return SuccessIsOk;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.res_btn_check:
			getCheckCode();
			break;
		case R.id.res_btn_register:
			if (CheckMsg()) {
				register();
			}
			break;
		case R.id.res_btn_findEmail:
			// Switching to the e-mail recovery path also closes this screen.
			startActivity(new Intent(ResetActivity.mContext,
					FindWordActivity.class));
			finish();
			break;
		case R.id.back:
			finish();
			break;
		}
	}
}
