/*
 * Second registration step: collects name, email, password and confirmation, and posts them with a
 * mobile number carried in the launching Intent's action string. The register button starts
 * disabled and is enabled only while the confirmation field holds at least six characters. A tap
 * runs CheckMsg, which copies the fields into members that register() then sends. The server
 * status picks the outcome: 0 closes the screen and 1 flags the password. 5 shows the message and,
 * for the duplicate-email text, reveals the email warning.
 */
package other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegDetailActivity extends BaseActivity implements View.OnClickListener {

	private EditText edit_name, edit_email, edit_word, edit_word2;
	private TextView tv_word, tv_email;
	private TextView left;
	private TextView title;
	private Button reg_btn;
	private String _name, _email, _word, _word2;
	/**
	 * The server message must equal this text exactly, so any change in wording stops the email
	 * warning from showing.
	 */
	static String wrongMsg = "该 Email 已经被注册";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_register2);
		InitView();
	}

	private void InitView() {
		left = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		edit_name = (EditText) findViewById(R.id.reg_name);
		edit_email = (EditText) findViewById(R.id.reg_email);
		edit_word = (EditText) findViewById(R.id.reg_word);
		edit_word2 = (EditText) findViewById(R.id.reg_confir_word);
		tv_word = (TextView) findViewById(R.id.reg_wrongword);
		tv_email = (TextView) findViewById(R.id.reg_wrongmail);
		reg_btn = (Button) findViewById(R.id.reg_btn_register);
		title.setText("用户注册");
		reg_btn.setEnabled(false);
		left.setOnClickListener(this);
		reg_btn.setOnClickListener(this);
		edit_word2.addTextChangedListener(watcher);
	}

	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the confirmation field's length is checked here. Five characters keep the
			// button grey and disabled; six enable it.
			if (s.length() >= 6) {
				reg_btn.setBackgroundResource(R.drawable.btn_green);
				reg_btn.setEnabled(true);
			} else {
				reg_btn.setBackgroundResource(R.drawable.btn_uncilck);
				reg_btn.setEnabled(false);
			}
		}
	};

	private void register() {
		showLoadDiaLog("正在申请注册..");
		String url = NetRestClient.API_REGISTER_REG;
		RequestParams params = new RequestParams();
		// The mobile number comes from the launching Intent's action, so the caller must put it
		// there when starting this screen.
		params.put("mobile", getIntent().getAction());
		params.put("email", _email);
		params.put("realname", _name);
		params.put("password", _word);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();
				String msg = "";
				// Status starts at -1, so a reply missing message or status matches no case and
				// only the dialog is dismissed.
				int status = -1;
				try {
					msg = response.getString("message");
					// The status is read as a string and then parsed, so it works whether the JSON
					// holds "0" or 0.
					status = Integer.valueOf(response.getString("status"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				switch (status) {
				case 5:
					if (msg.equals(wrongMsg)) {
						tv_email.setVisibility(View.VISIBLE);
					}
					ShowToast(msg);
					break;

				case 1:
					ShowToast(msg + "建议数英混合.");
					tv_word.setTextColor(getResources().getColor(
							R.color.warining));
					tv_word.setText(getResources().getString(
							R.string.register_wrong_word));
					// Clearing the confirmation field also fires the watcher, which disables the
					// button until six characters are typed again.
					edit_word2.setText(null);
					break;
				case 0:
					ShowToast(msg);
					finish();
					break;
				}
			}

		};
		NetRestClient.post(url, params, responseHandler);
	}

	private boolean CheckMsg() {
		boolean isValid = false;
		_name = edit_name.getText().toString();
		_email = edit_email.getText().toString();
		_word = edit_word.getText().toString();
		_word2 = edit_word2.getText().toString();
		// The email is checked before the password match, so only the first failing check is
		// reported per tap.
		if (!CommonUtil.isEmail(_email)) {
			ShowToast("请输入合法邮箱");
		} else if (!_word.equals(_word2)) {
			tv_word.setTextColor(getResources().getColor(R.color.warining));
			tv_word.setText(getResources().getString(
					R.string.register_wrong_wordreply));
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_btn_register:
			if (CheckMsg()) {
				register();
			}
			break;
		case R.id.back:
			finish();
			break;
		}
	}
}
