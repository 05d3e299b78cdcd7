/*
 * Lets an expandable list inside a ScrollView grow to fit every row instead of scrolling itself.
 */
package com.belvatix.uustore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的可展开列表, 放在ScrollView里时展开到全部高度
 */
public class MyExpandListView extends ExpandableListView {

	public MyExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its size in 30 bits, so MAX_VALUE >> 2 is the largest size AT_MOST
		// can carry; the list then measures all its children.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
