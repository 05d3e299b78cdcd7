/*
 * Final step of the address picker. It lists the counties of the city whose ID arrives as the
 * intent action, requested from the address endpoint as parameter "c". Tapping a county stores its
 * name and ID in AddressAddActivity's static fields and sends the "finishActivityAddress"
 * broadcast. That one broadcast closes the province and city screens through their receivers and
 * tells AddressAddActivity to copy the stored choices into its form; this screen also calls finish
 * itself.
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

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import other.CommunityAdapter;

public class ADCountryListview3 extends BaseActivity{
	private ListView listView;
    private PullToRefreshListView refreshListView;
    private ArrayList<mUserRooms> rooms;
    CommunityAdapter adapter;
    HashMap<Integer, String> map;
    
    String _value;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		listView = refreshListView.getRefreshableView();
		
		rooms = new ArrayList<mUserRooms>();
        map = new HashMap<Integer, String>();
        adapter = new CommunityAdapter(mContext, rooms, map);
	    listView.setAdapter(adapter);
	    // The city ID, taken from the action that ADCityListview2 set when it started this screen.
	    _value = getIntent().getAction();
	    InitFilter();
	    
	    
	    listView.setOnItemClickListener(itemClickListener);
	    getArea();
	}
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts one because list positions run one ahead of rooms indices: position 1 is
            // rooms index 0.
            int Key = rooms.get(position - 1).getID();
            String Name = rooms.get(position - 1).getCommunityName();
            map.clear();
            map.put(Key, "String");
            adapter.notifyDataSetChanged();
            
            AddressAddActivity.qName = Name;
            // An area_id other than -1 is what lets AddressAddActivity submit, so it has to be
            // written before the broadcast below.
            AddressAddActivity.area_id = Key;
            
            Intent intent = new Intent();
            intent.setAction("finishActivityAddress");
            // The broadcast reaches every receiver registered for this action, including this
            // activity's own, which also finishes it; the explicit finish below closes this screen
            // in any case.
            sendBroadcast(intent);
            finish();
        }
    };
    
    private void getArea()
    {
    	String url = NetRestClient.API_MINE_COMMUMITY_GETADDRESS + "?access-token=" + LocalUser.IGCODE;
        RequestParams params = new RequestParams();
        params.put("c", _value);
        NetRestClient.get(url, params, new MyHttpResponseHendler(ADCountryListview3.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                try {
                    JSONArray dataArray = response.getJSONArray("data");
                    JSONObject oj = null;
                    for (int i = 0; i < dataArray.length(); i++) {
                        oj = dataArray.getJSONObject(i);
                        mUserRooms mRooms = new mUserRooms();
                        // Counties come under the "County" key, unlike "City" and "Province" on
                        // the other screens, while "ID" is read the same way on all three.
                        mRooms.setCommunityName(oj.getString("County"));
                        mRooms.setID(oj.getInt("ID"));
                        rooms.add(mRooms);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCountryListview3.this.finish();
        }
    };
    private void InitFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivityAddress");
        registerReceiver(finishReceiver, intentFilter);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Registered in onCreate and released here, so the receiver does not outlive the activity.
    	unregisterReceiver(finishReceiver);
    }
}
