package banner;

/**
 * 此接口用于实现一个叫做指示器的放置在屏幕底部的小圆点之类的东西<br>
 * 指示器是会根据页面滚动信息和当前页索引做出相应动画效果的对象<br>
 * @see BannerAdView
 */
public interface AdIndicator {
	/**
	 * 当滚动页面时
	 * 
	 * @param position
	 *            页面序号
	 * @param positionOffset
	 *            当前页面偏移的百分比
	 * @param positionOffsetPixels
	 *            当前页面偏移的像素位置
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	/**
	 * 选中一个页面的时候
	 * 
	 * @param position
	 *            页面的索引
	 */
	public void onPageSelected(int position);

	/**
	 * 当页面滚动状态改变时
	 * 
	 * @param state
	 *            The new scroll state.
	 * @see android.support.v4.view.ViewPager#SCROLL_STATE_IDLE
	 * @see android.support.v4.view.ViewPager#SCROLL_STATE_DRAGGING
	 * @see android.support.v4.view.ViewPager#SCROLL_STATE_SETTLING
	 */
	public void onPageScrollStateChanged(int state);

	/**
	 * 当广告页数改变时调用
	 * 
	 * @param count
	 *            页面总数
	 * @param current
	 *            当前页面位置
	 */
	public void notifyPageCountChanged(int count, int current);
}
