/*
 * The adapter keeps no selection of its own. Each row's check box copies the hosting ListView's
 * checked state, so the list must redraw after the choice changes for the boxes to follow. A null
 * list counts as zero rows.
 */
package server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mTypes;

import java.util.ArrayList;

/**
 * 单选列表 (报修类型): 每行一个类型名, 勾选框显示该行是否为列表的选中项 (CHOICE_MODE_SINGLE)
 */
public class SingleAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<mTypes> lists;

	public SingleAdapter(Activity mContext, ArrayList<mTypes> lists) {
		this.lists = lists;
		this.mInflater = mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return (lists == null) ? 0 : lists.size();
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
			convertView = mInflater.inflate(R.layout.singleview, null);
		}
		((TextView) convertView.findViewById(R.id.singleView_textview)).setText(lists.get(position).getType());
		// 列表的位置含下拉刷新的头部
		ListView listView = (ListView) parent;
		((CheckBox) convertView.findViewById(R.id.singleView_checkbox)).setChecked(
				listView.isItemChecked(position + listView.getHeaderViewsCount()));
		return convertView;
	}
}
