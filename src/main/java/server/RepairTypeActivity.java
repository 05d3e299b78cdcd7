/*
 * Shows a pull-to-refresh list of repair types from the server and returns the picked type to
 * AddAdviceActivity. The intent's action string selects the endpoint and is sent as the parentid
 * parameter. With action "1", a tap opens RepairTypeListView2 for the tapped entry's subtypes. Any
 * other action writes the tapped id and name into AddAdviceActivity's static fields and finishes
 * with result 100. The static URL set in onCreate is what RepairTypeListView2 later requests, and
 * a result 100 coming back from it is passed on so both screens close.
 */
package server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mTypes;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairTypeActivity extends BaseActivity {


    ListView listView;
    private SingleAdapter adapter;
    /**
     * The same instance is handed to the adapter, so getTypes only appends here and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<mTypes> lists;

    PullToRefreshListView refreshListView;
    /**
     * Static so RepairTypeListView2 can reuse it; it holds whichever endpoint the latest onCreate
     * chose.
     */
    public static String URL;
    /**
     * The intent action, kept both to choose the flow on tap and to send as the request's
     * parentid.
     */
    private String parentid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refreshlistview);

        lists = new ArrayList<mTypes>();

        refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
        listView = refreshListView.getRefreshableView();
        adapter = new SingleAdapter(mContext, lists);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(itemClickListener);
        // The caller must set an action: equals is called on it on the next line.
        parentid = getIntent().getAction();

        // Action "1" selects the common-type endpoint; any other value, for example "3", selects
        // the person-type endpoint.
        URL = parentid.equals("1") ? NetRestClient.API_SERVER_REPAIR_COMMONTYPE : NetRestClient.API_SERVER_REPAIR_PERSONTYPE;
        getTypes(URL);


        refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshListView.setOnRefreshListener(listener);
    }

    PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase
            .OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Cleared before the new request because onSuccess appends, so without this a refresh
            // would duplicate every row.
            lists.clear();
            adapter.notifyDataSetChanged();
            getTypes(URL);
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            // Position 0 is the pull-to-refresh header, so the third list row arrives as position
            // 3 and maps to lists index 2.
            int id = lists.get(position - 1).getId();
            if ("1".equals(parentid)) {
                Intent it = new Intent(mContext, RepairTypeListView2.class);
                // The tapped id travels as the action string, which RepairTypeListView2 sends as
                // its parentid.
                it.setAction(id + "");
                startActivityForResult(it, 100);
            } else {
                // Set before finish() so AddAdviceActivity can read them once result 100 reaches
                // it.
                AddAdviceActivity.TYPEID = id;
                AddAdviceActivity.TYPENAME = lists.get(position - 1).getType();
                setResult(100);
                finish();
            }

        }
    };

    private void getTypes(String url) {
        showLoadingView();

        RequestParams params = new RequestParams();
        params.put("parentid", parentid);

        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                hideLoadingView();
                try {
                    // Each element needs an int "ID" and a string "JobDetailName"; a missing key
                    // throws, and rows already added stay in the list.
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = array.getJSONObject(i);

                        mTypes type = new mTypes();
                        type.setId(oj.getInt("ID"));
                        type.setType(oj.getString("JobDetailName"));
                        lists.add(type);
                    }

                    // Ends the pull-down animation; the catch block does the same so a bad
                    // response does not leave the header spinning.
                    refreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    refreshListView.onRefreshComplete();
                }
            }

        };

        NetRestClient.gets(url, params, responseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 100 from RepairTypeListView2 closes this screen; a back press there returns
        // another code and leaves this list open.
        if (resultCode == 100) {
            setResult(100);
            finish();
        }
    }
}
