/*
 * Three WheelViews for year, month and day come from the datewheel layout. Year offers the current
 * year and the next ten, month offers 01 to 12, and day is rebuilt by setDays for the chosen year
 * and month. The listener on year and month keeps the day count correct. getYearMonthDay joins the
 * three labels with dashes.
 */
package wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.belvatix.uustore.R;

import java.util.Calendar;

/**
 * 日期滚轮: 年, 月, 日三个滚轮 (datewheel 布局), 初始为今天; 年月变动时日的个数随之变动.
 */
public class DateWheel extends LinearLayout {

	private WheelView wv_year, wv_month, wv_day;

	public DateWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.datewheel, this, true);
		wv_year = (WheelView) findViewById(R.id.wv_year);
		wv_month = (WheelView) findViewById(R.id.wv_month);
		wv_day = (WheelView) findViewById(R.id.wv_day);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Eleven years, from the current year Y to Y+10. Index 0, the current year, is selected at
		// first.
		String[] years = new String[11];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(year + i);
		}
		wv_year.setAdapter(new ArrayWheelAdapter<String>(years));
		wv_month.setAdapter(new ArrayWheelAdapter<String>(numbers(12)));
		// Calendar.MONTH is 0-based like the wheel index, so index 0 shows "01".
		wv_month.setValue(c.get(Calendar.MONTH));
		// setDays reads the year and month, so it must run after both are set. The day index is
		// set afterwards as DAY_OF_MONTH minus 1.
		setDays();
		wv_day.setValue(c.get(Calendar.DAY_OF_MONTH) - 1);

		NumberPicker.OnValueChangeListener l = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDays();
			}
		};
		wv_year.setOnValueChangedListener(l);
		wv_month.setOnValueChangedListener(l);
	}

	/** "01" .. n */
	private static String[] numbers(int n) {
		String[] s = new String[n];
		for (int i = 0; i < n; i++) {
			s[i] = String.format("%02d", i + 1);
		}
		return s;
	}

	/** 当前年月的天数 */
	private void setDays() {
		Calendar c = Calendar.getInstance();
		// clear drops the time fields, so only the set year, month and day 1 decide the month's
		// length.
		c.clear();
		c.set(Integer.parseInt(wv_year.getAdapter().getItem(wv_year.getCurrentItem())),
				wv_month.getCurrentItem(), 1);
		// On the first call the day wheel has no adapter yet, so the kept index is 0.
		int day = wv_day.getAdapter() == null ? 0 : wv_day.getCurrentItem();
		wv_day.setAdapter(new ArrayWheelAdapter<String>(numbers(c.getActualMaximum(Calendar.DAY_OF_MONTH))));
		// Keeps the old day but clamps it to the new month. For example, day 31 (index 30) moving
		// to a 29-day month becomes index 28, shown as "29".
		wv_day.setValue(Math.min(day, wv_day.getMaxValue()));
	}

	/** 选中的日期, 如 2024-05-20 */
	public String getYearMonthDay() {
		return wv_year.getAdapter().getItem(wv_year.getCurrentItem()) + "-"
				+ wv_month.getAdapter().getItem(wv_month.getCurrentItem()) + "-"
				+ wv_day.getAdapter().getItem(wv_day.getCurrentItem());
	}
}
