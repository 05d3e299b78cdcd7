/*
 * Asks the server to reset a password from a username and an email address. Submitting shows a
 * loading dialog and posts both fields. On a success response the server's message is shown, and
 * only a status of 0 closes the screen. The find_byphone case switches to ResetActivity instead.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FindWordActivity extends BaseActivity implements View.OnClickListener {

	private EditText _mobile;
	private EditText _email;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_findword);
		SetTitle("修改密码");
		_mobile = (EditText) findViewById(R.id.find_userName);
		_email = (EditText) findViewById(R.id.find_email);
		btn = (Button) findViewById(R.id.find_btn);
		btn.setOnClickListener(this);
	}

	/**
	 * Field values are read when the request is built, so an empty field is posted as an empty
	 * string.
	 */
	private void find() {
		showLoadDiaLog("已提交..");
		String url = NetRestClient.API_RESET_RESETPASSWORD_BYEMAIL;
		RequestParams params = new RequestParams();
		params.put("username", _mobile.getText().toString());
		params.put("email", _email.getText().toString());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				// The dialog is dismissed before parsing, so it closes even when the body lacks
				// status or message.
				disMissLoadDiaLog();
				try {
					int status = response.getInt("status");
					String msg = response.getString("message");
					ShowToast(msg);
					// Any non-zero status keeps the screen open with the server's message shown,
					// so the user can correct the input and submit again.
					if (status == 0)
						finish();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.post(url, params, responseHandler);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			find();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_btn:
			find();
			break;
		case R.id.find_byphone:
			// This branch replaces the current screen rather than stacking a new one on top of it.
			startActivity(new Intent(mContext, ResetActivity.class));
			finish();
			break;
		}
	}
}
