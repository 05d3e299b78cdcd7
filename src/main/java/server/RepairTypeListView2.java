/*
 * Second level of the repair-type picker: it lists the subtypes whose parent id arrives as the
 * intent action and requests them from RepairTypeActivity.URL, so that screen's onCreate must have
 * run first. A tap stores the chosen id and name in AddAdviceActivity's static fields and finishes
 * with result 100, which RepairTypeActivity passes on by finishing as well. A pull-down refresh
 * clears the list and requests it again.
 */
package server;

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

public class RepairTypeListView2 extends BaseActivity {


    ListView listView;
    private SingleAdapter adapter;
    /**
     * Shared with the adapter; getTypes appends parsed rows and then notifies it.
     */
    private ArrayList<mTypes> lists;

    PullToRefreshListView refreshListView;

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

        // The first load starts before the refresh listener is attached; it does not depend on the
        // listener.
        getTypes();

        refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshListView.setOnRefreshListener(listener);
    }

    PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase
            .OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Emptied first because onSuccess appends rather than replaces, so skipping this would
            // double the rows.
            lists.clear();
            adapter.notifyDataSetChanged();
            getTypes();
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            // Position 0 is the pull-to-refresh header, hence the minus one.
            // Set before finish() so AddAdviceActivity can read them once the result 100 reaches
            // it.
            AddAdviceActivity.TYPEID = lists.get(position - 1).getId();
            AddAdviceActivity.TYPENAME = lists.get(position - 1).getType();
            setResult(100);
            finish();

        }
    };

    /**
     * Reads the static URL at call time, so it follows the endpoint of the most recent
     * RepairTypeActivity.
     */
    private void getTypes() {
        String url = RepairTypeActivity.URL;
        RequestParams params = new RequestParams();
        // The action is the parent id string set by RepairTypeActivity, e.g. "12" for a tapped
        // type with id 12.
        params.put("parentid", getIntent().getAction());

        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                try {
                    // Same response shape as the first level: "data" holds objects with an int
                    // "ID" and a string "JobDetailName".
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject oj = array.getJSONObject(i);

                        mTypes type = new mTypes();
                        type.setId(oj.getInt("ID"));
                        type.setType(oj.getString("JobDetailName"));
                        lists.add(type);
                    }

                    // Called on success and in the catch so the pull-to-refresh header always
                    // stops after a response.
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


}
