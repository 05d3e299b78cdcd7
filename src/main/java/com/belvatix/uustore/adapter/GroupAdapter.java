/*
 * Binds each group-buy entry to a row of name, ￥-prefixed price and image, reusing recycled rows
 * and rewriting all three views each time. Images go through the ImageLoader singleton with
 * options built once per adapter. Those options give placeholders for loading and failure and
 * cache in memory and on disk, and they leave the bitmap config at the library default.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mGroupBuy;

import java.util.ArrayList;

/**
 * 首页团购: 图片, 名称, 团购价
 */
public class GroupAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<mGroupBuy> lists;
	private DisplayImageOptions options;

	public GroupAdapter(Activity context, ArrayList<mGroupBuy> lists) {
		this.lists = lists;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.cacheOnDisk(true).build();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; the ListView supplies the row's layout params when it
			// adds the view.
			convertView = mInflater.inflate(R.layout.item_main_groupbuy, null);
		}
		// Whatever the price getter returns is appended after ￥, so a price of 99 shows as ￥99.
		mGroupBuy group = lists.get(position);
		((TextView) convertView.findViewById(R.id.main_group_groupName))
				.setText(group.getGroupbuy_name());
		((TextView) convertView.findViewById(R.id.main_group_groupPrice))
				.setText("￥" + group.getGroupbuy_price());
		ImageLoader.getInstance().displayImage(group.getGroupbuy_image(),
				(ImageView) convertView.findViewById(R.id.main_group_image), options);
		return convertView;
	}
}
