/*
 * getAdBitmap decodes the launcher icon afresh on each call, and BannerAdView shows that bitmap
 * when the ad's url is empty; getAdBitmapUrl gives null.
 */
package banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvatix.uustore.R;

/**
 * 没有点击动作的广告, 无网络图片时显示默认图
 */
public class EmptyAd extends AdEntity {

	public EmptyAd(Context context) {
		super(context);
	}

	@Override
	public Bitmap getAdBitmap() {
		return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
	}

	@Override
	public Bitmap getAdBitmapUrl() {
		return null;
	}
}
