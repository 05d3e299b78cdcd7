/*
 * Renders the user's rooms in a list, one row per mUserRooms entry, and lets the user pick one as
 * the current room or ask the server to delete it. The activity creates the rooms list and the
 * selection map and passes them in. The adapter changes both in place, so the caller sees every
 * change. A checkbox click leaves exactly one key in the map, the selected room's ID, and getView
 * ticks a row only when its ID is a key. Selecting also writes the room to LocalUser statics and
 * shared preferences. Deleting removes the row only after the server answers with status 0.
 */
package mine;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private BaseActivity mContext;
	private ArrayList<mUserRooms> rooms;
	/**
	 * Selection set keyed by room ID; only whether a key is present matters, since the values are
	 * only tested against null.
	 */
	HashMap<Integer, String> map;
	String url=NetRestClient.API_MINE_COMMUMITY_DELETECOMM;
	public MyCommAdapter(BaseActivity context, ArrayList<mUserRooms> rooms,
			HashMap<Integer, String> map) {
		super();
		this.mContext = context;
		this.rooms = rooms;
		this.map=map;
		mInflater = mContext.getLayoutInflater();
	}
   
	@Override
	public int getCount() {
		return rooms==null?0:rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms==null||rooms.size()==0?null:rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row once and caches its child views in a ViewHolder tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mine_community, null);
			holder.tv_name=(TextView) convertView.findViewById(R.id.mycomm_item_realname);
			holder.tv_mobile=(TextView) convertView.findViewById(R.id.mycomm_item_mobile);
			holder.tv_relation=(TextView) convertView.findViewById(R.id.mycomm_item_Relation);
			holder.tv_commName=(TextView) convertView.findViewById(R.id.mycomm_item_CommunityName);
			holder.tv_address=(TextView) convertView.findViewById(R.id.mycomm_item_address);
			holder.cb=(CheckBox) convertView.findViewById(R.id.mycomm_item_check);
			holder.tv_state=(TextView) convertView.findViewById(R.id.mycomm_item_state);
			holder.image_del=(ImageView) convertView.findViewById(R.id.mycomm_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mUserRooms room=rooms.get(position);
		// Name and mobile come from the logged-in user, not the room, so every row shows the same
		// two values.
		holder.tv_name.setText(LocalUser.REALNAME);
		holder.tv_mobile.setText(LocalUser.MOBILE);
		// Joins the six location parts with no separator; a null part appears as the text "null".
		String _address=room.getCityName() + room.getCountyName() + room.getCommunityName() + room.getBuildingName() + room.getFloorname() + room.getRoomName();
		holder.tv_commName.setText(room.getCommunityName());
		holder.tv_relation.setText(room.getRelation());
		holder.tv_address.setText(_address);
		// Listeners are attached anew on every bind, so a recycled row acts on its current
		// position, not the one it was created for.
		holder.cb.setOnClickListener(new ImageClick(position));
		holder.image_del.setOnClickListener(new ImageClick(position));
		holder.tv_state.setText(state4(room.getState()));
		// setChecked does not fire the OnClickListener, so restoring the tick while binding never
		// reruns the selection code.
		holder.cb.setChecked(map.get(rooms.get(position).getID())!=null);
		return convertView;
	}

	
	static class ViewHolder {
		TextView tv_name,tv_mobile,tv_relation,tv_commName,tv_address,tv_state;
		CheckBox cb;
		ImageView image_del;
	}
	
	/**
	 * One listener class serves both the checkbox and the delete icon, branching on the clicked
	 * view's ID; pos is fixed when the row is bound.
	 */
	class ImageClick implements View.OnClickListener{
		int pos;
		public ImageClick(int pos) {
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) { 
			case R.id.mycomm_item_check:
				     int id=rooms.get(pos).getID();
				     int cid=rooms.get(pos).getCommunityId();
                     // Clearing first makes the choice single: clicking room 7 after room 3 leaves
                     // only key 7, so room 3's checkbox unticks on the redraw.
                     map.clear();
                     map.put(id, "String");
                     // Keeps the choice in memory in LocalUser and persists it through
                     // SharedPrefsUtil.
                     LocalUser.ROOMID=id;
                     LocalUser.COMMUITYID=cid;
                     LocalUser.COMMUITYNAME=rooms.get(pos).getCommunityName();
                     LocalUser.STATE=rooms.get(pos).getState();
                     SharedPrefsUtil.putValue(mContext, KCode.STATE, rooms.get(pos).getState());
                     SharedPrefsUtil.putValue(mContext, KCode.ROOMID, id);
                     SharedPrefsUtil.putValue(mContext, KCode.COMMUITYID, cid);
                     SharedPrefsUtil.putValue(mContext, KCode.COMMUITYNAME, rooms.get(pos).getCommunityName());
                     notifyDataSetChanged();
				break;
			case R.id.mycomm_item_delete:
				delete(pos);
				break;
			default:
				break;
			}
		}
		
	}

	
	/**
	 * Captures the room object rather than the index, so the right entry is removed even if the
	 * list shifted while the request was pending.
	 */
	private void delete(final int index) {
		final mUserRooms room=rooms.get(index);
		RequestParams params =new RequestParams();
		params.put("roomid", room.getID());
		MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(mContext){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("delete", response.toString());
				try {
					String msg=response.getString("message");
					int status=response.getInt("status");
					// Only status 0 removes the row, but the server's message is toasted for any
					// status.
					if (status==0) {
						rooms.remove(room);
						notifyDataSetChanged();
					}
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.posts(url, params, responseHandler);
	}
	
	/**
	 * Maps a room state code to its display label; codes -1 through 4 each have one, and any other
	 * code gives an empty string.
	 */
	private String state4(int dex){
		String sb="";
		switch (dex) {
		case -1:
			sb="已删除";
			break;
		case 0:
			sb="审核中";
			break;
		case 1:
			sb="已审核";
			break;
		case 2:
			sb="禁用";
			break;
		case 3:
			sb="审核被拒绝";
			break;
		case 4:
			sb="未绑定";
			break;
		default:
			break;
		}
		return sb;
	}
	 
}
