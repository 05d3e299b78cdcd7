/*
 * Lists category names for one level of the category popup and colours the selected row. level 0
 * uses the normal background and any other level uses the popup background.
 */
package main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mCategory;

import java.util.ArrayList;

/**
 * 分类弹窗的一级 (level 0) 或二级 (level 1) 列表; 选中的一行换底色.
 */
public class CategoryListAdapter extends BaseAdapter {

	private int level;
	private Activity mContext;
	private ArrayList<mCategory> lists;
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;

	public CategoryListAdapter(int level, Activity context, ArrayList<mCategory> lists) {
		this.level = level;
		this.mContext = context;
		this.lists = lists;
	}

	public void setSelectedPosition(int position) {
		// Only stores the index; the caller must notify the adapter for the new colour to appear.
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as is, so name and background are set again below every
			// time.
			convertView = mContext.getLayoutInflater().inflate(R.layout.category_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(lists.get(position).getGc_name());
		// Selected wins over level, so the chosen row looks the same at both levels.
		int color = position == selectedPosition ? R.color.color_list_item_bk_selected
				: level == 0 ? R.color.color_list_item_bk_normal : R.color.popup_main_background;
		convertView.setBackgroundResource(color);
		return convertView;
	}
}
