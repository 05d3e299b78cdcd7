/*
 * Draws one dot per page in a layout and highlights the dot of the current page.
 */
package main;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvatix.uustore.R;

/**
 * 分页指示点: 每页一个点, 当前页的点高亮
 */
public class PageControl {

	private ImageView[] points;

	public PageControl(Context context, LinearLayout layout, int pageCount) {
		points = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView point = new ImageView(context);
			// Padding is in raw pixels, not dp.
			point.setPadding(5, 5, 5, 5);
			layout.addView(point);
			points[i] = point;
		}
		// Starts with the first dot highlighted; with zero pages there are no dots and nothing
		// changes.
		selectPage(0);
	}

	public void selectPage(int page) {
		for (int i = 0; i < points.length; i++) {
			// A page index outside the range leaves every dot normal.
			points[i].setImageResource(i == page ? R.drawable.point_select
					: R.drawable.point_normal);
		}
	}
}
