/*
 * Shows the advice types fetched from the server in a pull-to-refresh list. A tapped type's id and
 * name are written into AddAdviceActivity's static TYPEID and TYPENAME. The activity then finishes
 * with result 100, and the form reads those fields back.
 */
package server;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mTypes;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddviceTypeActivity extends BaseActivity {

	private ArrayList<mTypes> lists;
	private TypeAdapter adapter;
	HashMap<Integer, String> map;
	PullToRefreshListView refreshListView;
	ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		lists = new ArrayList<mTypes>();
		map = new HashMap<Integer, String>();
		// The adapter holds the same list and map objects, so filling them and calling
		// notifyDataSetChanged redraws the rows.
		adapter = new TypeAdapter(this, lists, map);
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		getTypes();
	}
	
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Positions are shifted down by one before indexing lists, so position 1 maps to the
			// first type.
			int id=lists.get(position-1).getId();
			// The tapped id becomes a key in the map shared with TypeAdapter.
			map.put(id, "String");
			adapter.notifyDataSetChanged();
			AddAdviceActivity.TYPEID=id;
			AddAdviceActivity.TYPENAME=lists.get(position-1).getType();
			// The static fields are set before finishing, so they already hold the choice when
			// AddAdviceActivity receives request code 100.
			setResult(100);
			finish();
		}
	};

	private void getTypes() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_ADVICE_TYPE;
		RequestParams params = new RequestParams();
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideLoadingView();
				try {
					// Each entry's ID and JobDetailName become one mTypes. A JSONException partway
					// through keeps the types added so far but skips the notifyDataSetChanged
					// call.
					JSONArray data = response.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject oj = data.getJSONObject(i);
						mTypes type = new mTypes();
						type.setId(oj.getInt("ID"));
						type.setType(oj.getString("JobDetailName"));
						lists.add(type);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

}
