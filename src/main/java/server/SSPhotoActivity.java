/*
 * Sends an on-the-spot report made of a required photo, a text and a handling department, along
 * with the community, room, real name and mobile from LocalUser. The receiver is registered in
 * onCreate and unregistered in onDestroy. Its ID and NAME extras fill departID and the label.
 * Submit validates, then posts through the inherited submit.
 */
package server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;

/* * 随手拍: 照片, 内容, 处理部门 (DepartActivity 逐级选择, 选中后以 Broadcast_Depart 广播带回) */

public class SSPhotoActivity extends PhotoFormActivity implements View.OnClickListener {

	private TextView tv_depart;
	private EditText ed_content;
	/**
	 * Null until a department broadcast arrives; Submit will not send while it is empty.
	 */
	private String departID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_ssphoto);
		SetTitle("随手拍");
		tv_depart = (TextView) findViewById(R.id.ssphoto_depairt);
		ed_content = (EditText) findViewById(R.id.ssphoto_content);
		uploadImg = (ImageView) findViewById(R.id.ssphoto_img);
		tv_depart.setOnClickListener(this);
		uploadImg.setOnClickListener(this);
		findViewById(R.id.ssphoto_btn).setOnClickListener(this);
		// The receiver stays registered while DepartActivity is in front, so a choice made there
		// still reaches this page.
		registerReceiver(mReceiver, new IntentFilter(KCode.Broadcast_Depart));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ssphoto_depairt:
			// 第一级部门: parentid 为 0
			Intent intent = new Intent(mContext, DepartActivity.class);
			intent.setAction("0");
			startActivity(intent);
			break;
		case R.id.ssphoto_img:
			showPhotoSettingDialog();
			break;
		case R.id.ssphoto_btn:
			Submit();
			break;
		}
	}

	private void Submit() {
		String content = ed_content.getText().toString();
		// Checks stop at the first missing item, so only one toast shows. The order is photo, then
		// department, then content.
		if (tempImg == null) {
			ShowToast("请先拍照");
		} else if (CommonUtil.isEmpty(departID)) {
			ShowToast("请选择部门");
		} else if (CommonUtil.isEmpty(content)) {
			ShowToast("内容不能为空");
		} else {
			RequestParams params = new RequestParams();
			params.put("communityid", LocalUser.COMMUITYID);
			params.put("roomid", LocalUser.ROOMID);
			params.put("departid", departID);
			params.put("content", content);
			params.put("pic", photoBase64());
			params.put("username", LocalUser.REALNAME);
			params.put("mobile", LocalUser.MOBILE);
			submit(NetRestClient.API_SERVER_SSPHOTO_ADD, params);
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast overwrites the previous choice, so the last department picked is the
			// one sent.
			departID = intent.getStringExtra("ID");
			tv_depart.setText(intent.getStringExtra("NAME"));
		}
	};

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
