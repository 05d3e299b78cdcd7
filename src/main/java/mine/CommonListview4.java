/*
 * Last picker level: lists the rooms of the chosen floor, or the communities of the chosen county
 * when the boolean extra is false. It requests them with floorid or q set to the intent action. A
 * tap writes the final room or community into static fields, then broadcasts "finishActivity",
 * which the three earlier screens receive and finish on, and finally finishes itself. It registers
 * no receiver of its own.
 */
package mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import other.CommunityAdapter;

/**
 * 从服务器获取楼层分区
 * 
 *
 */
public class CommonListview4 extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<mUserRooms> rooms;
	CommunityAdapter adapter;
	HashMap<Integer, String> map;
	/**
	 * Parent ID from the previous level's action string.
	 */
	private String _value;
	boolean flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.refreshlistview);

		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		listView = refreshListView.getRefreshableView();
		rooms = new ArrayList<mUserRooms>();
		map = new HashMap<Integer, String>();
		adapter = new CommunityAdapter(mContext, rooms,map);
		listView.setAdapter(adapter);
		_value = getIntent().getAction();
		// Read before the request because it chooses between getData and getArea.
		flag = getIntent().getBooleanExtra(KCode.KEY_COMMUMITY,true);
		if(flag){
			getData();
			SetTitle("房间");
		}else{
			getArea();
			SetTitle("小区");
		}
		listView.setOnItemClickListener(itemClickListener);
	}
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows start one position after the header, so the rooms index is position minus one.
			int ID =rooms.get(position - 1).getID();
			String name = rooms.get(position - 1).getCommunityName();
			map.clear();
			map.put(rooms.get(position - 1).getID(), "String");
			adapter.notifyDataSetChanged();
			
			// Room mode fills the room fields of both activities; area mode sets CommunityID and
			// CommunityName, which the earlier levels never write.
			if(flag){
				UPCommActivity.Room = ID;
				CommAddActivity.addRoom = ID;
				UPCommActivity.RoomName = name;
				CommAddActivity.addRoomName = name;
			}else{
				CommAddActivity.CommunityID = ID;
				CommAddActivity.CommunityName = name;
			}
			// Close the whole selection chain
			Intent in = new Intent();
			in.setAction("finishActivity");
			// The receivers in the earlier screens ignore this extra and finish on the action
			// alone.
			in.putExtra(KCode.KEY_COMMUMITY, flag);
			sendBroadcast(in);
			// Finished directly because this screen never registered for the broadcast.
			finish();
			
		}
	};
	private void getArea() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETADDRESS+"?access-token="+LocalUser.IGCODE;
		RequestParams params =new RequestParams(); 
		params.put("q", _value);
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					String str = response.getString("data");
					// When the data field reads as the text null, the server's message is shown as
					// a toast instead of parsing an array.
					if(!"null".equals(str)){
						JSONArray arr = response.getJSONArray("data");
						for (int i = 0; i < arr.length(); i++) {
							JSONObject json = arr.getJSONObject(i);
							mUserRooms mRooms = new mUserRooms();
							mRooms.setCommunityName(json.getString("CommunityName"));
							mRooms.setID(json.getInt("ID"));
							rooms.add(mRooms);
						}
						adapter.notifyDataSetChanged();
					}else{
						ShowToast(response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void getData() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETCOMM+"?access-token="+LocalUser.IGCODE;
		Logg(NetRestClient.API_MINE_COMMUMITY_GETCOMM+_value);
		RequestParams params =new RequestParams(); 
		// Rooms are requested by floorid, the ID chosen on the floor screen.
		params.put("floorid", _value);
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					// Unlike getArea, this path does not check for a null data field; it throws
					// JSONException, which is printed and leaves the list empty.
					JSONArray arr = response.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject json = arr.getJSONObject(i);
						mUserRooms mRooms = new mUserRooms();
						mRooms.setCommunityName(json.getString("RoomName"));
						mRooms.setID(json.getInt("ID"));
						rooms.add(mRooms);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
