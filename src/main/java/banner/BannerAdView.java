/*
 * Shows one full-width image page per ad in a ViewPager, with a row of dots below it marking the
 * selected page. setAdList swaps in new ad and url lists and a new adapter, then rebuilds the
 * dots. The adapter reads both lists by position, and the dot indicator follows page selections as
 * the pager's change listener. Height is forced from width on every measure.
 */
package banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvatix.uustore.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告控件: 每个AdEntity一页(ViewPager), 底部小圆点指示当前页。
 * 页面图片按url由ImageLoader加载, url为空时用广告自己的getAdBitmap(); 点击页面调用responseClick()。
 */
public class BannerAdView extends FrameLayout {

	/** 高宽比: 控件高度 = 宽度 * DEFAULT_PAPER_RATIO, 测量时读取 */
	public static float DEFAULT_PAPER_RATIO = 0.5f;

	private ViewPager mPager;
	private DotIndicator mIndicator;
	/**
	 * These start empty, so the adapter set in the constructor reports zero pages until setAdList
	 * is called.
	 */
	private List<AdEntity> mAdList = new ArrayList<AdEntity>();
	private List<String> mUrls = new ArrayList<String>();

	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner, this);
		mPager = (ViewPager) findViewById(R.id.banner_vp);
		mIndicator = new DotIndicator((LinearLayout) findViewById(R.id.indicator));
		mPager.setOnPageChangeListener(mIndicator);
		mPager.setAdapter(new AdPagerAdapter());
	}

	/** adList与imageUrls一一对应 */
	public void setAdList(List<AdEntity> adList, ArrayList<String> imageUrls) {
		mAdList = adList;
		// mUrls is read at the same positions as mAdList, so it must hold at least adList.size()
		// entries or instantiateItem throws.
		mUrls = imageUrls;
		// A fresh adapter makes the pager drop its old pages and build new ones from the new
		// lists.
		mPager.setAdapter(new AdPagerAdapter());
		mIndicator.notifyPageCountChanged(adList.size(), mPager.getCurrentItem());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The given height spec is ignored: with the ratio 0.5, a width of 720 px measures to
		// exactly 360 px.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				(int) (width * DEFAULT_PAPER_RATIO), MeasureSpec.EXACTLY));
	}

	private class AdPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final AdEntity ad = mAdList.get(position);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			String url = mUrls.get(position);
			// TextUtils.isEmpty covers both null and "", and either one falls back to the ad's own
			// bitmap.
			if (TextUtils.isEmpty(url)) {
				image.setImageBitmap(ad.getAdBitmap());
			} else {
				ImageLoader.getInstance().displayImage(url, image);
			}
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.responseClick();
				}
			});
			container.addView(image);
			// The ImageView is itself the page key, which is why isViewFromObject compares by
			// identity and destroyItem can cast and remove it.
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/** 小圆点指示器: 每页一个点, 当前页的点高亮 */
	private static class DotIndicator implements AdIndicator, ViewPager.OnPageChangeListener {

		private final LinearLayout mDots;

		DotIndicator(LinearLayout dots) {
			mDots = dots;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < mDots.getChildCount(); i++) {
				((ImageView) mDots.getChildAt(i)).setImageResource(i == position
						? R.drawable.point_select : R.drawable.point_normal);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void notifyPageCountChanged(int count, int current) {
			mDots.removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(mDots.getContext());
				dot.setPadding(4, 0, 4, 0);
				mDots.addView(dot);
			}
			// New dots have no image yet, and this call paints them: count 3 with current 1 gives
			// normal, selected, normal.
			onPageSelected(current);
		}
	}
}
