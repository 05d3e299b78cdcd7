package server;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.Base64;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* * 随手拍: 照片, 内容, 处理部门 (DepartActivity 逐级选择, 选中后以 Broadcast_Depart 广播带回) */

public class SSPhotoActivity extends BaseActivity implements View.OnClickListener {

	public static final int PHOTO_PICKED_WITH_DATA = 102;
	private TextView tv_depart;
	private EditText ed_content;
	private ImageView uploadImg;
	private String departID;
	private Bitmap tempImg = null;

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
		if (tempImg == null) {
			ShowToast("请先拍照");
		} else if (CommonUtil.isEmpty(departID)) {
			ShowToast("请选择部门");
		} else if (CommonUtil.isEmpty(content)) {
			ShowToast("内容不能为空");
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			tempImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
			RequestParams params = new RequestParams();
			params.put("communityid", LocalUser.COMMUITYID);
			params.put("roomid", LocalUser.ROOMID);
			params.put("departid", departID);
			params.put("content", content);
			params.put("pic", Base64.encode(baos.toByteArray()));
			params.put("username", LocalUser.REALNAME);
			params.put("mobile", LocalUser.MOBILE);
			showLoadDiaLog("正在提交..");
			MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					disMissLoadDiaLog();
					try {
						ShowToast(response.getString("message"));
						if (response.getInt("status") == 0) {
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					disMissLoadDiaLog();
				}
			};
			NetRestClient.posts(NetRestClient.API_SERVER_SSPHOTO_ADD, params, responseHandler);
		}
	}

	private void showPhotoSettingDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.STR_SET_AVATAR).setItems(R.array.menu_avator,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 0 从相册选, 其他拍照; 图片都在返回的 "data" 里
						Intent intent;
						if (which == 0) {
							intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("outputX", 250);
							intent.putExtra("outputY", 250);
							intent.putExtra("return-data", true);
						} else {
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						}
						startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
					}
				}).setNegativeButton("取消", null).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null
				&& data.getParcelableExtra("data") != null) {
			tempImg = (Bitmap) data.getParcelableExtra("data");
			uploadImg.setImageBitmap(tempImg);
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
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
