/*
 * Passes both constructor arguments straight to BannerAdView and overrides nothing, so every
 * behaviour comes from the parent.
 */
package banner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页的轮播广告, 行为与BannerAdView相同
 */
public class BannerAdViewOfLocal extends BannerAdView {

	public BannerAdViewOfLocal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
