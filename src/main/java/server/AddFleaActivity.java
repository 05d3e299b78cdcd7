package server;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* * 跳蚤市场: 发布商品, 图片可选 */

public class AddFleaActivity extends BaseActivity implements View.OnClickListener {

	public static final int PHOTO_PICKED_WITH_DATA = 102;
	/** 与 menu_connect_type 的各项一一对应 */
	private static final String[] CONNECT_TYPES = { "mobile", "qq", "wechat", "aliwangwang" };
	private EditText ed_title, ed_content, ed_price, ed_name, ed_number;
	private TextView tv_type;
	private ImageView uploadImg;
	private String connectType = CONNECT_TYPES[0];
	private Bitmap tempImg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_addflea);
		SetTitle("发布商品");
		ed_title = (EditText) findViewById(R.id.fleamarket_add_title);
		ed_content = (EditText) findViewById(R.id.fleamarket_add_content);
		ed_price = (EditText) findViewById(R.id.fleamarket_add_price);
		ed_name = (EditText) findViewById(R.id.fleamarket_add_name);
		ed_number = (EditText) findViewById(R.id.fleamarket_add_phone);
		tv_type = (TextView) findViewById(R.id.fleamarket_add_phoneTag);
		uploadImg = (ImageView) findViewById(R.id.fleamarket_add_img);
		tv_type.setText(getResources().getStringArray(R.array.menu_connect_type)[0]);
		tv_type.setOnClickListener(this);
		uploadImg.setOnClickListener(this);
		findViewById(R.id.fleamarket_add_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fleamarket_add_phoneTag:
			new AlertDialog.Builder(this).setItems(R.array.menu_connect_type,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							connectType = CONNECT_TYPES[which];
							tv_type.setText(getResources().getStringArray(R.array.menu_connect_type)[which]);
						}
					}).create().show();
			break;
		case R.id.fleamarket_add_img:
			showPhotoSettingDialog();
			break;
		case R.id.fleamarket_add_btn:
			Submit();
			break;
		}
	}

	private void Submit() {
		String title = ed_title.getText().toString();
		String content = ed_content.getText().toString();
		String price = ed_price.getText().toString();
		String name = ed_name.getText().toString();
		String number = ed_number.getText().toString();
		if (CommonUtil.isEmpty(title) || CommonUtil.isEmpty(content) || CommonUtil.isEmpty(price)
				|| CommonUtil.isEmpty(name) || CommonUtil.isEmpty(number)) {
			ShowToast("请填写完整信息");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("communityid", LocalUser.COMMUITYID);
		params.put("title", title);
		params.put("content", content);
		params.put("price", price);
		params.put("name", name);
		params.put("connecttype", connectType);
		params.put("connectnumber", number);
		String s = "";
		if (tempImg != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			tempImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
			s = Base64.encode(baos.toByteArray());
		}
		params.put("image", s);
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
		NetRestClient.posts(NetRestClient.API_MINE_FLEA_ADD, params, responseHandler);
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
}
