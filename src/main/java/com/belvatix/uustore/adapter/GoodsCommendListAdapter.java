/*
 * Binds each goods item to a row showing its name, its price prefixed with ￥, and its image loaded
 * by url through the shared ImageLoader. Rows are inflated once and then reused. Each getView
 * rewrites all three views, so a recycled row does not keep the previous item's data.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mGoodsList;

import java.util.ArrayList;

/**
 * 商品详情页的推荐商品: 图片, 名称, 价格
 */
public class GoodsCommendListAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<mGoodsList> lists;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public GoodsCommendListAdapter(Activity context, ArrayList<mGoodsList> lists) {
		mContext = context;
		this.lists = lists;
		mImageLoader = ImageLoader.getInstance();
		// Sets a placeholder while loading, an error image on failure, memory and disk caching,
		// and RGB_565 decoding at 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_goods_commend_list, null);
		}
		mGoodsList goods = lists.get(position);
		((TextView) convertView.findViewById(R.id.goods_commend_goodsName)).setText(goods.getGoods_name());
		((TextView) convertView.findViewById(R.id.goods_commend_goodsPrice)).setText("￥" + goods.getGoods_price());
		mImageLoader.displayImage(goods.getGoods_image_url(),
				(ImageView) convertView.findViewById(R.id.goods_commend_image), options);
		return convertView;
	}
}
