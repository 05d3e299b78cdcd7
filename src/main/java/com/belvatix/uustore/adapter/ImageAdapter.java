/*
 * Abstract base for image lists that supplies a loader and one options object per adapter
 * instance. It implements none of BaseAdapter's methods, so each subclass still writes getCount,
 * getItem, getItemId and getView.
 */
package com.belvatix.uustore.adapter;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;

/**
 * 带图片的列表适配器的父类: 图片加载器和显示选项.
 */
public abstract class ImageAdapter extends BaseAdapter {

	protected ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * RoundedBitmapDisplayer(5) rounds each shown image's corners with a 5-pixel radius.
	 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading)
			.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
}
