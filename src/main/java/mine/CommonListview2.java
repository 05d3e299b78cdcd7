/*
 * Second picker level: lists the units of the building chosen in CommonListview, or the cities of
 * the chosen province when the boolean extra is false. The parent ID arrives as the intent action
 * and is sent as the query parameter, under buildingid in unit mode and s in area mode. A tap
 * stores the pick in static fields of UPCommActivity and CommAddActivity and opens CommonListview3
 * with the same mode and the new ID as its action. Like the first level, it stays open until the
 * "finishActivity" broadcast makes its receiver call finish, and it unregisters that receiver in
 * onDestroy.
 */
package mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

/***
 * 从服务器获取楼层分区
 * 
 *
 */
public class CommonListview2 extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<mUserRooms> rooms;
	CommunityAdapter adapter;
	HashMap<Integer, String> map;
	/**
	 * _value is the parent ID from the intent action; _key names the query parameter getData sends
	 * it under.
	 */
	String _value,_key="buildingid";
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
		InitFilter();
		listView.setOnItemClickListener(itemClickListener);
		// Read before the request because it decides between getData and getArea.
		flag = getIntent().getBooleanExtra(KCode.KEY_COMMUMITY,true);
		
		if(flag){
			getData();
			SetTitle("单元");
		}else{
			getArea();
			SetTitle("市");
		}
	}
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Subtracts one for the list header row, so position 1 maps to rooms index 0; every
			// level uses the same offset.
			int ID =rooms.get(position - 1).getID();
			String name = rooms.get(position - 1).getCommunityName();
			// Resetting the map leaves only the tapped ID marked for the adapter.
			map.clear();
			map.put(ID, "String");
			adapter.notifyDataSetChanged();
			// Unit mode writes the unit fields of both activities; area mode stores the city name
			// as cName and reuses addUnit for the ID.
			if(flag){
				UPCommActivity.Unit = ID;
				UPCommActivity.UnitName =name;
				CommAddActivity.addUnitName = name;
				CommAddActivity.addUnit = ID;
			}else{
				CommAddActivity.cName = name;
				CommAddActivity.addUnit = ID;
			}
		
			Intent in = new Intent(mContext,CommonListview3.class);
			in.putExtra(KCode.KEY_COMMUMITY, flag);
			// The ID becomes the action string that CommonListview3 reads back as its parent ID.
			in.setAction(ID+"");
			startActivity(in);
		}
	};

	
	private void getArea() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETADDRESS+"?access-token="+LocalUser.IGCODE;
		RequestParams params =new RequestParams(); 
		// Cities are filtered by the province ID under key s; each response row carries its name
		// in City.
		params.put("s", _value);
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					JSONArray arr = response.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject json = arr.getJSONObject(i);
						mUserRooms mRooms = new mUserRooms();
						mRooms.setCommunityName(json.getString("City"));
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
	private void getData() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETCOMM+"?access-token="+LocalUser.IGCODE;
		// Logs the endpoint joined directly to the ID for tracing; the real request sends the ID
		// as a parameter instead.
		Logg(NetRestClient.API_MINE_COMMUMITY_GETCOMM+_value);
		RequestParams params =new RequestParams(); 
		params.put(_key, _value);
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					// JSON errors are printed and swallowed; rows appended before a failure stay
					// in rooms, but the adapter is not notified.
					JSONArray arr = response.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject json = arr.getJSONObject(i);
						mUserRooms mRooms = new mUserRooms();
						mRooms.setCommunityName(json.getString("UnitName"));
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
	private void InitFilter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishActivity");
		// Registered in onCreate and matched by unregisterReceiver in onDestroy.
		registerReceiver(finishReceiver, intentFilter);
	}
	private BroadcastReceiver finishReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}
}
