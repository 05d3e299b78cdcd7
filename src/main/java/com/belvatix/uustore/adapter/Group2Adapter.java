/*
 * Shows group-buy offers in the same row layout as the goods list, with the same recycling,
 * ViewHolder caching and image options. At inflation the sales-count view is restyled as a red
 * badge with white text and then holds the rebate, while the group-buy price sits beside the
 * struck-through regular goods price.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mGroupBuy;

import java.util.ArrayList;

public class Group2Adapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;

	private ArrayList<mGroupBuy> lists;

	ImageLoader mImageLoader;
	DisplayImageOptions options;

	public Group2Adapter(Activity context, ArrayList<mGroupBuy> lists) {
		super();
		mContext = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(mContext);
		mInflater = LayoutInflater.from(mContext);

		mImageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (lists == null) ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Null for a null or empty list; an out-of-range position still makes ArrayList.get throw.
		return (lists == null || lists.size() == 0) ? null : lists
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_shop_list, null);

			vh._image = (ImageView) convertView.findViewById(R.id.goods_image);
			vh._name = (TextView) convertView.findViewById(R.id.goods_name);
			vh._price = (TextView) convertView.findViewById(R.id.goods_price);
			vh._marketprice = (TextView) convertView
					.findViewById(R.id.goods_marketprice);
			vh._salenum = (TextView) convertView
					.findViewById(R.id.goods_salenum);
			vh._marketprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// Styling is done once per inflated row; recycled rows keep it, so every row shows the
			// badge look.
			vh._salenum.setBackgroundResource(R.drawable.main_btn_red);
			vh._salenum.setTextColor(mContext.getResources().getColor(R.color.white));
			// Padding values are raw pixels, not dp, so the badge's inset varies with screen
			// density.
			vh._salenum.setPadding(5, 5, 5, 5);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// All four texts and the image are reset on each bind, so a recycled row carries nothing
		// from its previous offer.
		mGroupBuy goods = lists.get(position);
		vh._name.setText(goods.getGroupbuy_name());
		vh._price.setText("￥"+goods.getGroupbuy_price());
		vh._marketprice.setText("￥"+goods.getGoods_price());
		vh._salenum.setText(goods.getGroupbuy_rebate());
		
		// The loading drawable shows until the image comes from cache or network; a failed load
		// shows the error drawable.
		mImageLoader.displayImage(goods.getGroupbuy_image(), vh._image, options);

		return convertView;
	}

	class ViewHolder {
		ImageView _image;
		TextView _name, _price, _marketprice, _salenum;
	}

}
