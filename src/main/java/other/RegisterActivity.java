/*
 * Drives the phone-number step of sign-up. Tapping the code button stores the typed number in
 * mobile, locks that button for 60 seconds and asks the server to send a code. Typing exactly five
 * characters into the code box enables the next button, which sends the stored number and the code
 * for checking. When the reply's error value is "0", it opens RegDetailActivity with the number
 * carried as the intent action and closes itself. Validation sends the number captured at the last
 * code request, not the current box text.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView left;
	private TextView title;
	//电话
	private EditText edit_phone ;
	//验证码
	private EditText edit_checkCode;
	
	//获取验证码按钮
	private Button check_btn;
	//下一步按钮
	private Button next_btn;
	
	//手机号码
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_register);
		InitView();
	}

	private void InitView() {
		left = (TextView)findViewById(R.id.back);
		title = (TextView)findViewById(R.id.title);		
		edit_phone = (EditText)findViewById(R.id.reg_phone);
		edit_checkCode = (EditText)findViewById(R.id.reg_checkcode);
		check_btn = (Button)findViewById(R.id.reg_btn_check);
		next_btn = (Button)findViewById(R.id.reg_btn_todetail);
		
		title.setText("用户注册");
		
		left.setOnClickListener(this);
		check_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		
		// This watcher is what ties next_btn's enabled state to the length of the code; see
		// afterTextChanged.
		edit_checkCode.addTextChangedListener(textWatcher);
	}

	//倒计时控件
	CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Ticks come every 1000 ms over 60000 ms, and integer division floors the remaining
			// time, e.g. 59800 ms left shows "59s".
			check_btn.setText((millisUntilFinished / 1000) +"s");
		}

		@Override
		public void onFinish() {
			// The button is restored only once the full minute has run out, undoing the disabled
			// look set in getCheckCode.
			check_btn.setEnabled(true);
			check_btn.setBackgroundResource(R.drawable.btn_green);
			check_btn.setText(getResources().getString(R.string.register_check));
		}
	};
	//获取验证码
	private void getCheckCode() {
		// The countdown starts before the request is sent and does not depend on its outcome, so
		// the button stays locked for the whole minute either way.
		timer.start();//开始倒计时
		check_btn.setEnabled(false);
		check_btn.setBackgroundResource(R.drawable.btn_uncilck);
		String url = NetRestClient.API_REGISTER_GETCODE;
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		
		// Only onFailure is overridden and it just defers to the base handler, so a successful
		// reply triggers nothing on this screen.
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this){
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				
			}

		};
		NetRestClient.get(url, params, responseHandler);		
	}
	
	//验证验证码
	private void validatesCode(){
		String url = NetRestClient.API_REGISTER_VALIDATESCODE;
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("code", edit_checkCode.getText().toString());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);

				Logg(response.toString());				
				try {
					String data = response.getString("error");
					// The server marks a valid code with error equal to "0"; any other value, e.g.
					// "1", keeps the user here with a toast.
					if("0".equals(data)){
						Intent intent = new Intent(RegisterActivity.mContext,RegDetailActivity.class);
						// The phone number travels to the next screen as the intent action string
						// rather than as an extra.
						intent.setAction(mobile);
						startActivity(intent);
						// Closing this screen means going back from the detail screen skips the
						// verification step.
						finish();
					}else{
						ShowToast("验证码失效,请检查是否过期或输入错误");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		NetRestClient.get(url, params, responseHandler);

	}
	
	//文本框输入监听
	TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Exactly five characters enable next; four or six both disable it, so the rule is a
			// fixed length, not a minimum.
			if (s.length() == 5) {
				next_btn.setBackgroundResource(R.drawable.btn_green);
				next_btn.setEnabled(true);
			} else {
				next_btn.setBackgroundResource(R.drawable.btn_uncilck);
				next_btn.setEnabled(false);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from touching check_btn after the activity is gone.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back://返回
			finish();
			break;
		case R.id.reg_btn_check://获取验证码
			mobile = edit_phone.getText().toString();
			getCheckCode();
			break;
		case R.id.reg_btn_todetail://下一步
			validatesCode();
			break;
		}
		
	}
	
}
