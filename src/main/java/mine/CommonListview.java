/*
 * Shows the first level of a four-screen picker. It lists the buildings of a community when the
 * boolean extra is true or missing, and provinces otherwise. onCreate reads the mode and takes the
 * intent action as the parent ID. It then starts one asynchronous GET whose callback appends rows
 * to the list shared with the adapter, and registers a receiver for the "finishActivity"
 * broadcast. A tap records the chosen ID and name in static fields of UPCommActivity or
 * CommAddActivity, then opens CommonListview2 with the same mode and the ID as its action, so each
 * screen stays open beneath the next until the broadcast arrives.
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

/**
 * 从服务器获取楼层分区
 * 
 *
 */
public class CommonListview extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Backing list shared with the adapter; network callbacks append to it and must call
	 * notifyDataSetChanged afterwards.
	 */
	private ArrayList<mUserRooms> rooms;
	CommunityAdapter adapter;
	/**
	 * Holds at most one entry, the selected row's ID, and is handed to the adapter at
	 * construction; only the key matters here, the value is a fixed text.
	 */
	HashMap<Integer, String> map;
	private View emptyView;
	boolean flag;//true: building/unit/floor/room, false: province/city/county/community
	/**
	 * Intent action read as a string; in building mode it is sent as the communityid query
	 * parameter.
	 */
	String _value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.refreshlistview);

		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		listView = refreshListView.getRefreshableView();
		rooms = new ArrayList<mUserRooms>();
		map = new HashMap<Integer, String>();
		adapter = new CommunityAdapter(mContext, rooms,map);
		
		emptyView = findViewById(R.id.RefreshListView_empty);
		
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		// Defaults to true, so a launch without the extra lists buildings.
		flag = getIntent().getBooleanExtra(KCode.KEY_COMMUMITY,true);
		_value = getIntent().getAction();
		if(flag){
			getData();
			SetTitle("栋");
		}else{
			getArea();
			SetTitle("省");
		}
		// Must be registered before a later screen broadcasts "finishActivity"; onDestroy
		// unregisters the same receiver.
		InitFilter();
		listView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions run one row ahead of rooms because of the pull-to-refresh header, so
			// position 1 is rooms index 0.
			int ID =rooms.get(position - 1).getID();
			String name = rooms.get(position - 1).getCommunityName();
			// Clearing first keeps a single marked row in the adapter's map.
			map.clear();
			map.put(ID, "String");
			adapter.notifyDataSetChanged();

			if(flag){
				UPCommActivity.Building = ID;
				UPCommActivity.BuildingName =name;
				CommAddActivity.addBuildingName = name;
				CommAddActivity.addBuilding = ID;
			}else{
				CommAddActivity.sName = name;
				CommAddActivity.addBuilding = ID;
			}
		
			Intent in = new Intent(mContext,CommonListview2.class);
			in.putExtra(KCode.KEY_COMMUMITY, flag);
			// The chosen ID travels as the action string; CommonListview2 reads it back with
			// getAction.
			in.setAction(ID+"");
			startActivity(in);
		}
	};
	private void getArea() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETADDRESS+"?access-token="+LocalUser.IGCODE;
		RequestParams params =new RequestParams(); 
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					// A missing or non-array data field throws JSONException, which is only
					// printed, leaving the list unrefreshed.
					JSONArray arr = response.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject json = arr.getJSONObject(i);
						mUserRooms mRooms = new mUserRooms();
						mRooms.setCommunityName(json.getString("Province"));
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
		RequestParams params =new RequestParams(); 
		params.put("communityid", _value);
		NetRestClient.get(url, params,new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					String str = response.getString("message");
					// This message means no records; returning before reading data leaves the list
					// empty, so the empty view shows.
					if("暂无记录".equals(str)){
						return;
					}
					JSONArray arr = response.getJSONArray("data");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject json = arr.getJSONObject(i);
						mUserRooms mRooms = new mUserRooms();
						mRooms.setCommunityName(json.getString("BuildingName"));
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
		registerReceiver(finishReceiver, intentFilter);
	}
	private BroadcastReceiver finishReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Triggered by CommonListview4 after the final pick, closing this screen along with
			// the others in the chain.
			finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
		
	}
}
