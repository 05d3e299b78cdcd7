/*
 * Shows the user's rooms in a list backed by MyCommAdapter, fetching them from the user-info
 * endpoint when created. The activity creates the rooms list and selection map and shares them
 * with the adapter. It seeds the map with LocalUser.ROOMID so the stored room starts ticked.
 * Tapping a row opens UPCommActivity with that room, and the right title button opens
 * CommAddActivity. When either returns, the list is emptied and fetched again.
 */
package mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.json.JSONException;
import org.json.JSONObject;

import other.Json;

public class MyCommListActivity extends BaseActivity implements View.OnClickListener{
	private TextView title,right,left;  
	private ListView listView;
	private ArrayList<mUserRooms> rooms;
	private MyCommAdapter adapter;
	private View emptyView;
	HashMap<Integer, String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlistview);
		InitView();
	}
    @SuppressLint("UseSparseArrays")
	private void InitView(){
    	title=(TextView) findViewById(R.id.title);
    	left=(TextView) findViewById(R.id.back);
    	right=(TextView) findViewById(R.id.right_text);
    	listView=(ListView) findViewById(R.id.mlistview);
    	title.setText("我的小区");
    	// Text size 0 leaves the button showing only the add drawable set below.
    	right.setTextSize(0);
    	map=new HashMap<Integer, String>();
    	// Pre-selects the stored room so its checkbox is ticked once the rooms arrive.
    	map.put(LocalUser.ROOMID, "String");
    	rooms=new ArrayList<mUserRooms>();
    	// The adapter keeps these same list and map instances, so later addAll and clear calls
    	// here reach it after notifyDataSetChanged.
    	adapter=new MyCommAdapter(this, rooms, map);
    	listView.setAdapter(adapter);
		emptyView=findViewById(R.id.RefreshListView_empty);
		listView.setEmptyView(emptyView);
		right.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));
		left.setOnClickListener(this);
		right.setOnClickListener(this);
		listView.setOnItemClickListener(itemClickListener);
		GetRoomInfo();
    }
    private void GetRoomInfo() {
    	showLoadingView();
    	// The client ID is appended to the user-info URL and no parameters are sent; the loading
    	// view is hidden only in onSuccess.
    	String url=NetRestClient.API_LOGIN_USERINFO + LocalUser.CLIENTID;
    	RequestParams params=new RequestParams();
    	MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(this){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					int status = response.getInt("status");
					 if (status==0) {
						 JSONObject data = response.getJSONObject("data");
						 // Appends rather than replaces, so rooms must be cleared before a
						 // refetch; a non-zero status leaves the list as it was.
						 rooms.addAll(Json.userRooms(data.getJSONArray("userrooms")));
					 }
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};
		NetRestClient.gets(url, params, responseHandler);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
			startActivityForResult(new Intent(mContext, CommAddActivity.class), 100);
			break;
		default:
			break;
		}
	}
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(mContext, UPCommActivity.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable(KCode.KEY_MUSERROOMS, rooms.get(position));
			intent.putExtras(bundle);
			startActivityForResult(intent, 200);
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clearing before the fetch stops the appended rooms from duplicating the old ones and
		// shows the empty view while loading.
		rooms.clear();
		adapter.notifyDataSetChanged();
		GetRoomInfo();
	}
	
	
}
