/*
 * Third picker level: lists the floors of the unit chosen in CommonListview2, or the counties of
 * the chosen city when the boolean extra is false. The parent ID comes from the intent action and
 * is sent as unitid or c. Floor rows are read from the lowercase keys floorname and id, while the
 * other requests use capitalised keys, so the two modes parse differently shaped records. A tap
 * records the pick in static fields and opens CommonListview4, and the screen closes when
 * CommonListview4 broadcasts "finishActivity".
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
public class CommonListview3 extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ArrayList<mUserRooms> rooms;
	CommunityAdapter adapter;
	HashMap<Integer, String> map;
	/**
	 * Parent ID from the previous screen, carried as the intent action string.
	 */
	String _value;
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
		// A missing extra means true, which selects the floor request.
		flag = getIntent().getBooleanExtra(KCode.KEY_COMMUMITY,true);
		
		if(flag){
			getData();
			SetTitle("楼层");
		}else{
			getArea();
			SetTitle("区");
		}
		
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position runs one ahead of the rooms index because of the header row the
			// pull-to-refresh list adds.
			int ID =rooms.get(position - 1).getID();
			String name = rooms.get(position - 1).getCommunityName();
			map.clear();
			map.put(ID, "String");
			adapter.notifyDataSetChanged();
			// Floor mode fills the floor fields of both activities; area mode keeps the county as
			// qName, with its ID in addFloor.
			if(flag){
				UPCommActivity.Floor = ID;
				UPCommActivity.FloorName =name;
				CommAddActivity.addFloorName = name;
				CommAddActivity.addFloor = ID;
			}else{
				CommAddActivity.qName = name;
				CommAddActivity.addFloor = ID;
			}
		
			Intent in = new Intent(mContext,CommonListview4.class);
			in.putExtra(KCode.KEY_COMMUMITY, flag);
			// CommonListview4 reads this ID back with getAction.
			in.setAction(ID+"");
			startActivity(in);
		}
	};

	private void getArea() {
		String url =  NetRestClient.API_MINE_COMMUMITY_GETADDRESS+"?access-token="+LocalUser.IGCODE;
		RequestParams params =new RequestParams(); 
		// Counties are requested for the city ID under key c; names come from County.
		params.put("c", _value);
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
						mRooms.setCommunityName(json.getString("County"));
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
		Logg(NetRestClient.API_MINE_COMMUMITY_GETCOMM+_value);
		RequestParams params =new RequestParams(); 
		// The floor request is keyed by unitid, the ID chosen on the unit screen.
		params.put("unitid", _value);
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
						// This endpoint's rows use lowercase keys; reading ID here would throw
						// JSONException and leave the list unrefreshed.
						mRooms.setCommunityName(json.getString("floorname"));
						mRooms.setID(json.getInt("id"));
						rooms.add(mRooms);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void InitFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finishActivity");
		// The receiver stays live until onDestroy, so the screen can be closed while another
		// activity is on top.
		registerReceiver(finishReceiver, intentFilter);
	}

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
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
