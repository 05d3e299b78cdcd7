/*
 * Turns a shared list of rooms into selection rows. The first line shows the community name, the
 * second joins the community, building, floor and room names with single spaces, and the checkbox
 * is ticked when the room's ID is a key in the shared map. The adapter holds the caller's list and
 * map, so changes there appear after notifyDataSetChanged. No row gets position-based coloring.
 */
package other;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mUserRooms;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择 小区 adapter
 */

public class XZCommunityAdapter extends BaseAdapter {

	private ArrayList<mUserRooms> rooms;
	/**
	 * Keyed by room ID; the presence of any value marks that row as checked.
	 */
	HashMap<Integer, String> map;
	private LayoutInflater mInflater;
	private Activity mContext;

	public XZCommunityAdapter(Activity mContext, ArrayList<mUserRooms> rooms, HashMap<Integer, String> map) {
		this.mContext = mContext;
		this.rooms = rooms;
		this.map = map;
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null on an empty list rather than failing on the index.
		return rooms == null || rooms.size() == 0 ? null : rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 获取视图
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Reuses the search item layout, so the three IDs looked up below come from that
			// layout.
			convertView = mInflater.inflate(R.layout.item_other_sscommunity, null);
			holder.tv = (TextView) convertView.findViewById(R.id.commun_item_textview);
			holder.cb = (CheckBox) convertView.findViewById(R.id.commun_item_checkbox);
			holder.tv_details = (TextView) convertView.findViewById(R.id.commun_item_details);
			holder.tv_details.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mUserRooms room = rooms.get(position);

		// 小区名
		holder.tv.setText(room.getCommunityName());

		// 显示是否选中
		holder.cb.setChecked((map.get(rooms.get(position).getID()) != null) ? true : false);
		// E.g. community A, building 3, floor 2 and room 201 give "A 3 2 201".
		String name = room.getCommunityName() + " " + room.getBuildingName() + " " + room.getFloorname() + " "
				+ room.getRoomName();
		holder.tv_details.setText(name);

		return convertView;
	}

	static class ViewHolder {
		private TextView tv;
		private CheckBox cb;
		// 小区，楼，楼层，门牌号
		private TextView tv_details;
	}

}
