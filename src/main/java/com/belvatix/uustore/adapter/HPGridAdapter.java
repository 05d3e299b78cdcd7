/*
 * Feeds a grid of fixed entries, each an icon and a label taken from two parallel arrays at the
 * same index.
 */
package com.belvatix.uustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.uustore.R;

public class HPGridAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	/**
	 * Static, so the constructor's arrays replace these defaults for every instance, and each
	 * adapter shows whatever arrays the last constructor got.
	 */
	static String[] items = {"通知公告","投诉建议","报修管理","物业账单","联系物业","访客通行","小区活动"};
	
	static  int[] image = {R.drawable.main_notice,
							 R.drawable.main_complaint,
							 R.drawable.main_repair,
							 R.drawable.main_bill,
							 R.drawable.main_telephone,
							 R.drawable.main_visitor,
							 R.drawable.main_activities};

	public HPGridAdapter(Context context, String[] items, int[] image){
		mContext = context;
		HPGridAdapter.items = items;
		HPGridAdapter.image = image;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count follows the labels, so image must have at least as many entries or getView
		// will index past its end.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; an entry is identified only by its index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every entry reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_gridview, null);

			vh.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			vh.text = (TextView) convertView.findViewById(R.id.item_grid_text);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Both arrays are read at the same position, which keeps icon and label paired only while
		// their orders match.
		vh.image.setImageResource(HPGridAdapter.image[position]);
		vh.text.setText(items[position]);
		return convertView;
	}
	
	class ViewHolder {
		ImageView image;
		TextView text;
	}
	

}
