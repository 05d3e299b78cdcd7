/*
 * Base for forms that attach one photo. showPhotoSettingDialog starts either the gallery (crop to
 * 250×250) or the camera. onActivityResult keeps the returned bitmap in tempImg and shows it in
 * uploadImg. photoBase64 turns the bitmap into PNG Base64 text, and submit posts the form.
 * Subclasses must set uploadImg before a photo result arrives.
 */
package server;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.Base64;

import java.io.ByteArrayOutputStream;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* * 带图片的表单 (随手拍, 发布跳蚤商品): 选图或拍照, 图片以 Base64 PNG 提交 */

public abstract class PhotoFormActivity extends BaseActivity {

	/**
	 * Request code that ties the picker or camera result back to onActivityResult.
	 */
	public static final int PHOTO_PICKED_WITH_DATA = 102;
	protected ImageView uploadImg;
	protected Bitmap tempImg = null;

	protected void showPhotoSettingDialog() {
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
		// resultCode is not checked: any result without a "data" bitmap leaves tempImg and the
		// preview unchanged, so an earlier photo stays.
		if (requestCode == PHOTO_PICKED_WITH_DATA && data != null
				&& data.getParcelableExtra("data") != null) {
			tempImg = (Bitmap) data.getParcelableExtra("data");
			uploadImg.setImageBitmap(tempImg);
		}
	}

	/** 图片的 Base64, 没有图片时为 "" */
	protected String photoBase64() {
		if (tempImg == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality value, so 100 has no effect on size.
		tempImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encode(baos.toByteArray());
	}

	/** 提交表单, 提示服务器的消息, 成功后关闭页面 */
	protected void submit(String url, RequestParams params) {
		showLoadDiaLog("正在提交..");
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				disMissLoadDiaLog();
				try {
					// The server's message is shown whatever the status. Only status 0 closes the
					// page; otherwise the form stays filled so the user can resend.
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
				// On an HTTP failure only the dialog is closed; the page stays open for another
				// try.
				disMissLoadDiaLog();
			}
		};
		NetRestClient.posts(url, params, responseHandler);
	}
}
