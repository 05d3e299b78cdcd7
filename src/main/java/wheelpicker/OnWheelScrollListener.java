/*
 * WheelView.addScrollingListener calls these when a touch drag starts and when the wheel stops.
 */
package wheelpicker;

/**
 * 滚轮滚动的开始与结束
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
