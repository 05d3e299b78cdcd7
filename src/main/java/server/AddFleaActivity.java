/*
 * Collects a flea-market listing (title, description, price, contact name, contact type and
 * number, optional photo) and posts it through the inherited submit once every text field is
 * filled. Tapping the contact-type label opens a list built from menu_connect_type. The tapped
 * index picks both the label shown and the code sent from CONNECT_TYPES. Picking and showing the
 * photo are handled by PhotoFormActivity.
 */
package server;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/* * 跳蚤市场: 发布商品, 图片可选 */

public class AddFleaActivity extends PhotoFormActivity implements View.OnClickListener {

	/** 与 menu_connect_type 的各项一一对应 */
	private static final String[] CONNECT_TYPES = { "mobile", "qq", "wechat", "aliwangwang" };
	private EditText ed_title, ed_content, ed_price, ed_name, ed_number;
	private TextView tv_type;
	/**
	 * Starts at the first code, which matches the first label set in onCreate, so a user who never
	 * opens the list sends "mobile".
	 */
	private String connectType = CONNECT_TYPES[0];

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
		// uploadImg is the inherited field that onActivityResult fills with the chosen photo, so
		// it must be assigned here before any photo result can arrive.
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
							// which is the tapped row's index in the resource array; a row with no
							// entry in CONNECT_TYPES would throw, so both arrays need the same
							// length.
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
		// Any blank field stops the post with a single toast and sends nothing; the photo is not
		// checked.
		if (CommonUtil.isEmpty(title) || CommonUtil.isEmpty(content) || CommonUtil.isEmpty(price)
				|| CommonUtil.isEmpty(name) || CommonUtil.isEmpty(number)) {
			ShowToast("请填写完整信息");
			return;
		}
		RequestParams params = new RequestParams();
		// The community is read from LocalUser's static field, so it is whatever was loaded there
		// before this screen opened.
		params.put("communityid", LocalUser.COMMUITYID);
		params.put("title", title);
		params.put("content", content);
		params.put("price", price);
		params.put("name", name);
		params.put("connecttype", connectType);
		params.put("connectnumber", number);
		// With no photo chosen, photoBase64 gives "" and the listing is still sent.
		params.put("image", photoBase64());
		submit(NetRestClient.API_MINE_FLEA_ADD, params);
	}

}
