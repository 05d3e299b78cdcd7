/*
 * Pages a fixed set of GridViews by index, adding a page's view to the pager on demand and
 * removing it when dropped.
 */
package main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Map;

/**
 * 首页物业功能的分页: 每页一个GridView, 键为页码
 */
public class MyViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	/**
	 * Keys must be 0 to size-1; a missing key gives null and adding that view fails.
	 */
	private Map<Integer, GridView> map;

	public MyViewPagerAdapter(Context context, Map<Integer, GridView> map) {
		this.mContext = context;
		this.map = map;
	}

	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the right match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView page = map.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The GridView stays in the map; removing it here lets the same instance be added again
		// later.
		container.removeView((View) object);
	}
}
