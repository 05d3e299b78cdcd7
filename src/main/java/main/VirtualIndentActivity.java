/*
 * Confirmation screen for a virtual-goods order. It reads the JSON passed in the Intent under
 * KCode.BUY2JSON, shows the store and goods details, and when the button is pressed it checks the
 * phone number and posts the order. InitData sets goodsId and goodsNum, which InitSubmit later
 * sends, so the submitted values depend on that parsing having succeeded. After any successful
 * HTTP response the activity opens the order list in virtual mode and finishes.
 */
package main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;

import mine.MyIndentActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * vr建立订单
 * 
 * */

public class VirtualIndentActivity extends BaseActivity {		
	
	TextView _goodsName, _freight,_goodsNum,_price,_totalPrice,_shopName;
	ImageView _image;
	String goodsNum,goodsId;
	private EditText ed_phone;
	private Button btn;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indent_vr2);
		mImageLoader = ImageLoader.getInstance();
		// Shows a placeholder while loading and an error image on failure, and caches in memory
		// and on disk. RGB_565 uses 2 bytes per pixel instead of 4, and the corner radius is 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		SetTitle("订单详情");
		InitView();
		InitData();
	}

	private void InitView() {

		_goodsName=(TextView) findViewById(R.id.vr_goodsName);
		_goodsNum=(TextView) findViewById(R.id.vr_goodsNum);
		_price=(TextView) findViewById(R.id.vr_price);
		_totalPrice=(TextView) findViewById(R.id.vr_totalPrice);
		_shopName=(TextView) findViewById(R.id.vr_shopName);
		_image=(ImageView) findViewById(R.id.vr_img);
		_freight=(TextView) findViewById(R.id.vr_freight);
		ed_phone = (EditText) findViewById(R.id.vr_phone);
		btn = (Button) findViewById(R.id.vr_Submitindent);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				InitSubmit();
			}
		});
	}

	private void InitData() {
		try {
			// The expected structure is datas.store_info and datas.goods_info. A missing key
			// throws a JSONException, which is only logged, so the fields after it stay unset; a
			// failure before goods_id leaves goodsId null for the submit.
			JSONObject json=new JSONObject(getIntent().getStringExtra(KCode.BUY2JSON));
			JSONObject shop=json.getJSONObject("datas");
			JSONObject store=shop.getJSONObject("store_info");
			String shopName=store.getString("store_name");
			String free=store.getString("store_free_price");
			// The freight line appears only when store_free_price is non-empty; for example, "99"
			// shows "满99,减运费".
			if(!CommonUtil.isEmpty(free)){
				_freight.setVisibility(View.VISIBLE);
				_freight.setText("满"+free+",减运费");
			}
			_shopName.setText(shopName);
			
			JSONObject goods=shop.getJSONObject("goods_info");
			String goodsName=goods.getString("goods_name");
			goodsNum=goods.getString("quantity");
			goodsId=goods.getString("goods_id");
			String price=goods.getString("goods_price");
			String totalPrice=goods.getString("goods_promotion_price");
			String imageUrl=goods.getString("goods_image_url");
			_goodsName.setText(goodsName);
			_goodsNum.setText("x"+goodsNum);
			_price.setText("￥"+price);
			_totalPrice.setText("￥"+totalPrice);
			
			mImageLoader.displayImage(imageUrl, _image, options);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	private void InitSubmit() {
		String phone = ed_phone.getText().toString();
		// A number that fails the mobile check only shows a toast, and no request is sent.
		if (!CommonUtil.isMobile(phone)) {
			ShowToast("手机号码不正确");
		} else {
			String url = NetRestClient.API_SHOP_VR_BUY3;
			RequestParams params = new RequestParams();
			params.put("goods_id", goodsId);
			params.put("quantity", goodsNum);
			params.put("buyer_phone", phone);	
			params.put("pd_pay", 0);				
			MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
					this) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					Logg(response.toString());
					// Errors are found by searching the whole response text for "error". The
					// message is then taken from datas.error, and a generic network toast is shown
					// if that path is missing.
					if (response.toString().contains("error")) {
						try {
							ShowToast(response.getJSONObject("datas")
									.getString("error"));
						} catch (JSONException e) {
							e.printStackTrace();
							ShowToast("请保持网络通畅,稍后再试");
						}
					}
					// This runs whether or not an error toast was shown, so the user always lands
					// on the virtual order list.
					Intent intent = new Intent(mContext, MyIndentActivity.class);
					intent.putExtra("isVirtual", true);
					startActivity(intent);
					finish();
				}
			};
			NetRestClient.posts(responseHandler, url, params);
		}
	}

}
