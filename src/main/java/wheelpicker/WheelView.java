/*
 * A NumberPicker that shows an ArrayWheelAdapter's labels and uses the selected index as its
 * value. getCurrentItem returns that index, and addScrollingListener maps the picker's scroll
 * states to OnWheelScrollListener calls.
 */
package wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器: the user turns the wheel to pick one of the adapter's items.
 */
public class WheelView extends NumberPicker {

	/** 文字大小(像素), 在 setAdapter 之前设置 */
	public int TEXT_SIZE;

	private ArrayWheelAdapter<String> adapter;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Blocking descendant focus stops the picker's inner edit field from taking focus.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setAdapter(ArrayWheelAdapter<String> adapter) {
		this.adapter = adapter;
		// The old labels are cleared before the range changes, so the picker never indexes a
		// shorter old array, as when the days grow from 28 to 31.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(adapter.getItemsCount() - 1);
		setDisplayedValues(adapter.getItems());
		if (TEXT_SIZE > 0) {
			setTextSize(TEXT_SIZE);
		}
	}

	public ArrayWheelAdapter<String> getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void addScrollingListener(final OnWheelScrollListener listener) {
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				// The fling state calls neither callback; the end is reported only once the wheel
				// is idle.
				if (scrollState == SCROLL_STATE_IDLE) {
					listener.onScrollingFinished(WheelView.this);
				} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					listener.onScrollingStarted(WheelView.this);
				}
			}
		});
	}
}
