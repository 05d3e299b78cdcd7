/*
 * Turns a list of goods records into list rows, recycling each inflated row and caching its
 * subviews in a ViewHolder tag. Every bind fills in the name, price, struck-through market price
 * and sales count, then passes the picture to the shared ImageLoader with the options built in the
 * constructor.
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
import com.belvatix.uustore.model.mGoodsList;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;

	/**
	 * Held by reference, so the caller's later edits show up once the adapter is told the data
	 * changed.
	 */
	private ArrayList<mGoodsList> lists;

	ImageLoader mImageLoader;
	DisplayImageOptions options;

	public GoodsListAdapter(Activity context, ArrayList<mGoodsList> lists) {
		super();
		mContext = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(mContext);
		mInflater = LayoutInflater.from(mContext);

		mImageLoader = ImageLoader.getInstance();
		// RGB_565 stores two bytes per pixel with no alpha; 5 is the corner radius in pixels.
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
			// Applied only on inflation, since a recycled row keeps its TextView and the flag with
			// it.
			vh._marketprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Every text and the image are reset on each bind, so a recycled row shows nothing from
		// its previous item.
		mGoodsList goods = lists.get(position);
		String sale = "已销售"+goods.getGoods_salenum()+"件";
		vh._name.setText(goods.getGoods_name());
		vh._price.setText("￥"+goods.getGoods_price());
		vh._marketprice.setText("￥"+goods.getGoods_marketprice());
		vh._salenum.setText(sale);
		
		// The loading drawable shows until the image comes from the memory cache, disk cache or
		// network.
		mImageLoader.displayImage(goods.getGoods_image_url(), vh._image,
				options);

		return convertView;
	}

	class ViewHolder {
		ImageView _image;
		TextView _name, _price, _marketprice, _salenum;
	}

}
