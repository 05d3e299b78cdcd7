/*
 * Form for filing either an advice or a repair request. The boolean extra KCode.TYPE_ADVICES picks
 * which, and it defaults to advice. onCreate sets up the views, then fetches the community's
 * contact phone and label for that form. The type comes from a picker activity that writes the
 * static TYPEID and TYPENAME, and onActivityResult copies TYPENAME into the type label. A photo
 * comes from the gallery or from a camera capture that is then cropped; the bitmap is kept in
 * tempImg. Submit checks the fields, posts them with the photo as Base64 PNG to the advice or
 * repair endpoint, and on status 0 finishes with result 100.
 */
package server;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class AddAdviceActivity extends BaseActivity implements View.OnClickListener {

	private TextView left, title, tv_type, tv_phone,tv_phonetag;
	private ImageView uploadImg;
	private EditText ed_content;
	private Button btn;
	/**
	 * These are static so the type picker can set them before it finishes. onActivityResult reads
	 * TYPENAME and Submit posts TYPEID. onCreate empties them, so no value carries over between forms.
	 */
	public static int TYPEID;
	public static String TYPENAME;
	/**
	 * True for the advice form, false for the repair form. Set in Initdata; it chooses the title,
	 * the phone keys, the type picker, the post keys and the endpoint.
	 */
	boolean flag;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_addadvice);
		TYPEID = 0;
		TYPENAME = null;
		InitView();
		// Initdata must run before InitPhone, because InitPhone reads flag to choose the request
		// type and the response keys.
		Initdata();
		InitPhone();
	}

	private void InitView() {
		left = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		tv_type = (TextView) findViewById(R.id.Addviice_add_type);
		tv_phone = (TextView) findViewById(R.id.Addviice_add_phone);
		tv_phonetag=(TextView)findViewById(R.id.Addviice_add_phoneTag);
		ed_content = (EditText) findViewById(R.id.Addviice_add_content);
		uploadImg = (ImageView) findViewById(R.id.Addviice_add_img);
		btn = (Button) findViewById(R.id.Addviice_add_btn);
	}

	private void Initdata() {
		// With no extra the form opens as an advice form.
		flag = getIntent().getBooleanExtra(KCode.TYPE_ADVICES, true);
		String s = flag ? "我要投诉" : "我要报修";
		if(!flag){
			tv_type.setHint("请选择报修类型");
		}
		title.setText(s);
		// Starts with the user's own mobile; InitPhone replaces it with the community's contact
		// phone when the server returns one. Submit always sends LocalUser.MOBILE, whatever this
		// view shows.
		tv_phone.setText(LocalUser.MOBILE);
		left.setOnClickListener(this);
		tv_type.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		uploadImg.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	private void InitPhone() {
		showLoadDiaLog("页面载入中..");
		String url = NetRestClient.API_SERVER_PHONE_LIST;
		RequestParams params = new RequestParams();
		params.put("communityid", LocalUser.COMMUITYID);
		params.put("type", flag ? "投诉" : "维修");
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				// The dialog is dismissed before parsing, so a JSONException cannot leave it on
				// screen.
				disMissLoadDiaLog();
				try {
					// org.json returns the text "null" for a JSON null, so this check keeps
					// getJSONObject from throwing when the server has no phone record.
					if(!"null".equals(response.getString("data"))){
						JSONObject data=response.getJSONObject("data");
						// The advice form reads advicephone and adviceintro; the repair form reads
						// repairphone and repairintro.
						String phone=flag?"advicephone":"repairphone";
						String s=flag?"adviceintro":"repairintro";
						tv_phonetag.setText(data.getString(s)+": ");
						tv_phone.setText(data.getString(phone));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	private void Submit() {
		// The two endpoints use different field names. Advice posts AdviceTypeID and Content;
		// repair posts TypeID and Describes.
		String KEY_TYPE = flag ? "AdviceTypeID" : "TypeID";
		String KEY_CONTENT = flag ? "Content" : "Describes";
		String url = flag ? NetRestClient.API_SERVER_ADVICE_ADD : NetRestClient.API_SERVER_REPAIR_ADD;
		String Content = ed_content.getText().toString();
		RequestParams params = new RequestParams();
		// Validation uses the shown type label, not TYPEID. The label is filled only when a picker
		// returns, so a form with no chosen type shows a toast and sends nothing.
		if (CommonUtil.isEmpty(tv_type.getText().toString())) {
			ShowToast("请选择类型");
		} else if (CommonUtil.isEmpty(Content)) {
			ShowToast("内容不能为空");
		} else {
			params.put(KEY_TYPE, TYPEID);
			params.put(KEY_CONTENT, Content);
			params.put("UserName", LocalUser.REALNAME);
			params.put("roomid", LocalUser.ROOMID);
			String s;
			// The picture is optional: without one, Pic is sent as an empty string.
			if (tempImg != null)
				s=Base64.encode(Bitmap2Bytes(tempImg));
			else
				s="";
			Log.e("tempImg", s);
			params.put("Pic", s);
			params.put("UserMobile", LocalUser.MOBILE);
			params.put("CommunityID", LocalUser.COMMUITYID);
			Log.d("", params.toString());
			showLoadDiaLog("正在提交..");
			MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					disMissLoadDiaLog();
					try {
						// Only status 0 shows the server message, returns result 100 and closes
						// the form. Any other status leaves the form open with its input intact.
						if (response.getInt("status") == 0) {
							ShowToast(response.getString("message"));
							setResult(100);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					// On failure the dialog is dismissed so the form can be submitted again.
					disMissLoadDiaLog();
				}
			};
			NetRestClient.posts(url, params, responseHandler);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.Addviice_add_type:
			// The repair form first shows a category dialog that opens RepairTypeActivity. The
			// advice form goes straight to AddviceTypeActivity. Both use TYPE_REQUEST, so one
			// branch of onActivityResult handles either picker.
			if (!flag) {
				showTypeSelectDialog();
			} else {
				Intent it = new Intent();
				it.setClass(mContext, AddviceTypeActivity.class);
				startActivityForResult(it, TYPE_REQUEST);
			}
			break;
		case R.id.Addviice_add_img:
			showPhotoSettingDialog();
			break;
		case R.id.Addviice_add_btn:
			Submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Matches the result code 100 the type pickers set. onActivityResult handles request 100 for
	 * any result code, so the label shows the last TYPENAME stored since this form opened.
	 */
	public static final int TYPE_REQUEST = 100;

	public static final int CAMERA_WITH_DATA = 101;
	public static final int PHOTO_PICKED_WITH_DATA = 102;
	private Uri imageFilePath;	
	private Bitmap tempImg = null;

	/**
	 * Inserts an empty MediaStore image entry to get a URI, and the camera writes the full photo
	 * there. imageFilePath keeps that URI so that onActivityResult can pass it to the crop step
	 * after a successful capture.
	 */
	private void cameraPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
		values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		imageFilePath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/**
	 * The crop result comes back under PHOTO_PICKED_WITH_DATA, the same path a gallery pick takes.
	 * If no activity handles the crop action, the exception is caught here and no picture is set.
	 */
	protected void doCropPhoto(Uri data) {
		try {
			Intent intent = getCropImageIntent(data);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
		}
	}

	/**
	 * Constructs an intent for image cropping.
	 */
	public Intent getCropImageIntent(Uri data) {
		// Asks for a square 250 by 250 crop with return-data, so the cropped bitmap comes back in
		// the "data" extra that onActivityResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		intent.putExtra("output", data);
		return intent;
	}

	/**
	 * 根据URI得到输出的照片的路径位置
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
		// Returns null when the query finds no row.
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		cursor.close();
		return res;
	}

	private void selectPicture() {
		// Gallery pick with the same square 250 by 250 crop extras, shown through a chooser. Its
		// bitmap arrives under PHOTO_PICKED_WITH_DATA, like the crop result of a camera photo.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(intent, "Select pic"), PHOTO_PICKED_WITH_DATA);
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect. Submit Base64-encodes these
		// bytes into the Pic field.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private void showPhotoSettingDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.STR_SET_AVATAR).setItems(R.array.menu_avator,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 opens the gallery; any other item opens the camera.
						if (which == 0) {
							selectPicture();
						} else {
							cameraPicture();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).create().show();
	}
	
	private void showTypeSelectDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.STR_REPAIR_TYPE).setItems(R.array.menu_repair_type,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent it=new Intent(mContext, RepairTypeActivity.class);
						// The chosen row index plus one is passed as the intent action, so the
						// first row sends "1".
						it.setAction(which+1+"");
						startActivityForResult(it, TYPE_REQUEST);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).create().show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TYPE_REQUEST:
			tv_type.setText(TYPENAME);
			break;
		case CAMERA_WITH_DATA:
			// A cancelled capture starts no crop.
			if(resultCode==RESULT_OK){
				Log.d("URI",imageFilePath.toString());
	            doCropPhoto(imageFilePath);
			}
			break;
		case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
			// A cancelled pick returns null data and leaves tempImg as it was.
			if (data != null) {
				tempImg = (Bitmap) data.getParcelableExtra("data");
				if (tempImg != null) {
					uploadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
					uploadImg.setImageBitmap(tempImg);
				}
			}
			break;
		}
	}

}
