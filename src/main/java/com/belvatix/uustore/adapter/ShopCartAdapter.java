/*
 * Binds shopping-cart entries to rows with a checkbox, quantity controls and a delete button, and
 * sends edits to the server. Button taps go through click to delShopCart or editShopCart, which
 * post a request and, on success, change the list, adjust the static LocalUser.ShopSumPrice for
 * selected rows and call notifyDataSetChanged. That override also rewrites the total label in
 * ShopCartListActivity, so that activity's view must be set before any refresh.
 */
package com.belvatix.uustore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mShopCart;
import com.belvatix.uustore.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import mine.ShopCartListActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;

	private ArrayList<mShopCart> lists;

	/**
	 * Selection by cart id, shared with the caller; every cart id shown must have an entry,
	 * because getView unboxes the value straight into a boolean.
	 */
	private  HashMap<String,Boolean>isSelected;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	@SuppressLint("UseSparseArrays")
	public ShopCartAdapter(Activity context, ArrayList<mShopCart> lists,HashMap<String,Boolean> isSelected) {
		super();
		mContext = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(mContext);
		this.isSelected = isSelected;

		mImageLoader = ImageLoader.getInstance();
		// A radius of 0 gives square corners.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(0)).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return (lists == null || lists.size() == 0) ? null : lists
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolders vh;
		if (convertView == null) {
			vh = new ViewHolders();

			convertView = mInflater.inflate(R.layout.item_shopcart_list, null);

			vh._image = (ImageView) convertView.findViewById(R.id.shopCart_image);
			vh._name = (TextView) convertView.findViewById(R.id.shopCart_name);
			vh._price = (TextView) convertView.findViewById(R.id.shopCart_price);
			vh._amount = (TextView) convertView.findViewById(R.id.shopCart_amount);
			vh._del = (ImageView) convertView.findViewById(R.id.shopCart_del);
			vh._cb = (CheckBox) convertView.findViewById(R.id.shopCart_cb);
			vh._btnAdd = (TextView) convertView.findViewById(R.id.shopCart_amount_add);
			vh._btnMin = (TextView) convertView.findViewById(R.id.shopCart_amount_min);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolders) convertView.getTag();
		}

		mShopCart shops = lists.get(position);
		
		vh._name.setText(shops.getGoods_name());
		vh._price.setText("￥"+shops.getGoods_price());
		vh._amount.setText(shops.getGoods_num()+"");
		
		String CartId = shops.getCart_id();
		boolean flag = isSelected.get(CartId);
		
		vh._cb.setChecked(flag);

		mImageLoader.displayImage(shops.getGoods_image_url(), vh._image, options);
		
		// New listeners are attached on every bind so a recycled row acts on its current position,
		// not the one it was built for.
		vh._del.setOnClickListener(new click(position));
		vh._btnAdd.setOnClickListener(new click(position));
		vh._btnMin.setOnClickListener(new click(position));

		return convertView;
	}

	public class ViewHolders {
		ImageView _image, _del;
		TextView _name, _price, _amount,_btnMin,_btnAdd;
		CheckBox _cb;
	}
	
	/**
	 * Dispatches by view id, so one class serves the delete, plus and minus buttons of a row.
	 */
	class click implements View.OnClickListener{
		
		int pos;
		public click(int pos) {
			this.pos = pos;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.shopCart_del:
				mShopCart delShop = lists.get(pos);
				delShopCart(delShop.getGoods_id(), pos);
				break;
			case R.id.shopCart_amount_add:
				// The quantity is stored as a string; for example "3" becomes a request for "4". A
				// non-numeric value throws NumberFormatException.
				int add = Integer.valueOf((lists.get(pos).getGoods_num()));
				add += 1;
				editShopCart(add+"", pos);
				break;
			case R.id.shopCart_amount_min:
				int min = Integer.valueOf((lists.get(pos).getGoods_num()));
				min -= 1;
				// Stops at one: a quantity of 1 would become 0, so no request is sent.
				if(min<=0)return;
				editShopCart(min+"", pos);
				break;
			}
		}
	}
	
	public void delShopCart(String cart_id,final int pos) {

		String url = NetRestClient.API_SHOP_SHOPCART_DEL;

		RequestParams params = new RequestParams();// 请求参数
		params.put("cart_id", lists.get(pos).getCart_id());
		final mShopCart item = lists.get(pos);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("", response.toString());
				String deleted = "已删除";
				// Only a datas value of "1" removes the row; any other reply leaves the list
				// unchanged. The row is the one tapped, wherever earlier removals have moved it.
				if ("1".equals(response.optString("datas"))) {
					Toast.makeText(mContext, deleted, 2000).show();
					// Only a checked row counts toward the running total, so only then is its line
					// sum taken off.
					if (isSelected.get(item.getCart_id()))
						LocalUser.ShopSumPrice = LocalUser.ShopSumPrice - item.getGoods_sum();
					lists.remove(item);
					notifyDataSetChanged();
				}
			}

		};
		NetRestClient.posts(responseHandler, url, params);
	}
	
	/**
	 * Asks the server to set the row's quantity; the reply carries the new quantity and line
	 * total, which replace the local values.
	 */
	public void editShopCart(String quantity,final int pos) {

		String url = NetRestClient.API_SHOP_SHOPCART_EDITAMOUNT;

		RequestParams params = new RequestParams();// 请求参数
		params.put("cart_id", lists.get(pos).getCart_id());
		params.put("quantity", quantity);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("", response.toString());
				// The row is looked up by pos when the reply arrives, so the position must still
				// point at the same entry.
				mShopCart cart = lists.get(pos);
				try {
					// The old line total is kept to apply the difference: with 20.0 before, 30.0
					// after and a running total of 50.0, the total becomes 60.0.
					double price =cart.getGoods_sum();
					JSONObject datas = response.getJSONObject("datas");
					cart.setGoods_num(datas.getString("quantity"));
					cart.setGoods_sum(datas.getDouble("total_price"));
					
					if(isSelected.get(cart.getCart_id())){
						LocalUser.ShopSumPrice=LocalUser.ShopSumPrice-price+datas.getDouble("total_price");
					}
					
					// cart is the same object already in the list, so set leaves the list as it
					// is; the refresh that follows redraws the row and the total.
					lists.set(pos, cart);
					notifyDataSetChanged();
				} catch (JSONException e) {
					// A reply without datas, quantity or total_price is logged here and the list
					// is not refreshed.
					e.printStackTrace();
				}
			}

		};
		NetRestClient.posts(responseHandler, url, params);
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		ShopCartListActivity.tv_sumPrice.setText("￥"+StringUtils.double4(LocalUser.ShopSumPrice));
	}

}
