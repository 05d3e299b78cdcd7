/*
 * Lets the user drill down a department tree and pick a department with no children. Each screen
 * loads the children of the parent ID carried in its intent action and lists them, showing an icon
 * on entries that have children. Tapping a parent opens another DepartActivity for that ID,
 * stacking the screens. Tapping a leaf sends a Broadcast_Depart broadcast carrying its ID and
 * name. Every open DepartActivity registers a receiver for that action in onCreate and finishes
 * when it arrives, so the whole stack closes together; the receiver is unregistered in onDestroy.
 */
package server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mDeparts;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartActivity extends BaseActivity {

	private ListView mListView;
	private ArrayList<mDeparts> lists;
	private AddressListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		mListView = (ListView) findViewById(R.id.mListview);
		lists = new ArrayList<mDeparts>();
		adapter = new AddressListAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(clickListener);
		loadData();
		IntentFilter filter = new IntentFilter();
		filter.addAction(KCode.Broadcast_Depart);
		registerReceiver(mReceiver, filter);
	}

	private void loadData() {
		showLoadingView();
		String url = NetRestClient.API_SERVER_DEPART;
		RequestParams params = new RequestParams();
		params.put("communityid", LocalUser.COMMUITYID);
		// The parent ID travels in the intent action, which the click listener sets to the tapped
		// department's ID before opening the next level.
		params.put("parentid", getIntent().getAction());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {

					// If data is missing or is not an array, getJSONArray throws, and the catch
					// still refreshes the adapter with whatever the list holds.
					JSONArray jsonArray = response.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject itemJson = jsonArray.getJSONObject(i);
						mDeparts itemModel = new mDeparts();
						itemModel.setID(getStringByJsonObject("ID", itemJson));
						itemModel.setDepartName(getStringByJsonObject(
								"DepartName", itemJson));
						itemModel.setParentID(getStringByJsonObject("ParentID",
								itemJson));
						itemModel.setCompanyID(getStringByJsonObject(
								"CompanyID", itemJson));
						// Unlike the string fields, haschilds is required. If it is missing,
						// getInt throws and the loop stops; the catch shows the items read so far.
						itemModel.setHaschilds(itemJson.getInt("haschilds"));
						lists.add(itemModel);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
				}
			}
		};
		NetRestClient.gets(url, params, responseHandler);
	}

	/**
	 * Returns an empty string when the key is absent, so optional text fields never throw for a
	 * missing key. An example is a department without CompanyID.
	 */
	public static String getStringByJsonObject(String key, JSONObject jsonObject)
			throws JSONException {
		String value = "";
		if (jsonObject.has(key)) {
			value = jsonObject.getString(key);
		}
		return value;
	}

	class AddressListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Guards against a null list so the adapter reports 0 rows instead of throwing.
			return lists != null ? lists.size() : 0;
		}

		@Override
		public mDeparts getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			mDeparts model = getItem(position);
			convertView = getLayoutInflater().inflate(R.layout.item_depart,
					null);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.icon);
			name.setText(model.getDepartName());
			// A haschilds value of 1 marks a department with sub-departments. Any other value
			// hides the icon with INVISIBLE, which keeps its space so names stay aligned.
			if (model.getHaschilds() == 1) {
				imageView.setVisibility(View.VISIBLE);
			}else
			{
				imageView.setVisibility(View.INVISIBLE);
			}
			name.setText(model.getDepartName());
			return convertView;
		}
	}

	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			// Uses the same haschilds == 1 rule as the icon, so rows showing the icon drill down
			// and all others are selected.
			if (lists.get(position).getHaschilds() == 1) {
				intent.setClass(mContext, DepartActivity.class);
				intent.setAction(lists.get(position).getID());
				startActivity(intent);
			} else {
				intent.setAction(KCode.Broadcast_Depart);
				intent.putExtra("ID", lists.get(position).getID());
				intent.putExtra("NAME", lists.get(position).getDepartName());
				// The broadcast reaches this activity's own receiver and those of every
				// DepartActivity below it in the stack, so all levels finish at once.
				sendBroadcast(intent);

			}
		}
	};

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (KCode.Broadcast_Depart.equals(action)) {
				finish();
			}
		}
	};

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate; each instance must do this because each
		// registers its own.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
