/*
 * First step of the address picker, opened from AddressAddActivity. It fetches the province list
 * from the address endpoint with no filter parameter and shows it in a pull-to-refresh list.
 * Tapping a province saves its name to AddressAddActivity.sName, marks it in the adapter's map and
 * starts ADCityListview2 with the province ID as the intent action. Like the later steps, it
 * closes only when the "finishActivityAddress" broadcast arrives after a county is picked.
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

public class ADProvinceListview extends BaseActivity {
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
        _value = getIntent().getAction();
        getArea();
        InitFilter();
        listView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 1 maps to rooms index 0 because list positions are one ahead of the data
            // list.
            int Key = rooms.get(position - 1).getID();
            String Name = rooms.get(position - 1).getCommunityName();
            map.clear();
            map.put(Key, "String");
            adapter.notifyDataSetChanged();

            // Only the province name is kept. Its ID travels on to the city screen as the action
            // string, e.g. ID 15 becomes "15".
            AddressAddActivity.sName = Name;

            Intent intent = new Intent(mContext, ADCityListview2.class);
            intent.setAction(Key + "");
            startActivity(intent);
        }
    };

    private void getArea() {
        String url = NetRestClient.API_MINE_COMMUMITY_GETADDRESS + "?access-token=" + LocalUser.IGCODE;
        // Empty parameters: unlike the city and county screens, no parent ID narrows this query.
        RequestParams params = new RequestParams();
        NetRestClient.get(url, params, new MyHttpResponseHendler(ADProvinceListview.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                try {
                    // Each "data" entry must carry "Province" and "ID". A parse failure stops the
                    // loop and skips the adapter refresh, leaving the rows already added in rooms
                    // without notifying the adapter.
                    JSONArray dataArray = response.getJSONArray("data");
                    JSONObject oj = null;
                    for (int i = 0; i < dataArray.length(); i++) {
                        oj = dataArray.getJSONObject(i);
                        mUserRooms mRooms = new mUserRooms();
                        mRooms.setCommunityName(oj.getString("Province"));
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
            // Fires when the county screen broadcasts its final choice, so this screen leaves the
            // back stack together with the city screen.
            ADProvinceListview.this.finish();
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
        unregisterReceiver(finishReceiver);
    }
}
