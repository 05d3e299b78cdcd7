/*
 * Binds a list of mUserRooms to rows that show the community name and a checkbox. A row's checkbox
 * is ticked when the shared map holds that room's ID as a key. The caller therefore controls
 * selection by editing the map and calling notifyDataSetChanged.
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

public class CommunityAdapter extends BaseAdapter {

	private ArrayList<mUserRooms> rooms;
	private LayoutInflater mInflater;
	private Activity mContext;
	HashMap<Integer, String> map;

	public CommunityAdapter(Activity context, ArrayList<mUserRooms> rooms,
			HashMap<Integer, String> map) {
		this.mContext = context;
		this.rooms = rooms;
		this.map = map;
		mInflater = mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (rooms == null) ? 0 : rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return (rooms == null || rooms.size() == 0) ? null : rooms
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, not room IDs.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are inflated only when no recycled view is passed in. Recycled rows reuse the
		// holder kept in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_other_community,
					null);
			holder.tv = (TextView) convertView
					.findViewById(R.id.commun_item_textview);
			holder.cb = (CheckBox) convertView
					.findViewById(R.id.commun_item_checkbox);
			holder.tv_details = (TextView) convertView
					.findViewById(R.id.commun_item_details);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final mUserRooms m = rooms.get(position);
		holder.tv.setText(m.getCommunityName());
		// The checkbox is set both ways on every bind, because a recycled row still carries the
		// previous row's state.
		if (map.get(rooms.get(position).getID()) != null)
			holder.cb.setChecked(true);
		else
			holder.cb.setChecked(false);

		return convertView;
	}

	static class ViewHolder {
		TextView tv;
		CheckBox cb;
		TextView tv_details;
	}

}
