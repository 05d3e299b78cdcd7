/*
 * Shows the user's shipping addresses. onCreate sets up the title bar, binds an AddressListAdapter
 * to mLists, then posts a request whose reply fills mLists. Tapping a row opens AddressAddActivity
 * with that address to edit, and the title's right button opens it with no address to add one.
 * Both launches use request code 100, and a returned result code of 100 clears mLists and repeats
 * the request. The adapter holds the same list object, so each change here is followed by
 * notifyDataSetChanged.
 */
package mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAddressInfo;
import com.belvatix.uustore.util.KCode;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
	private TextView title, left, right;
	private ListView listView;
	private View emptyView;
	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<mAddressInfo> mLists;
	private AddressListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlistview);
		// The order matters: InitData's reply appends to mLists and notifies the adapter, and
		// InitView creates both.
		InitTitle();
		InitView();
		InitData();
	}

	private void InitTitle() {
		title = (TextView) findViewById(R.id.title);
		left = (TextView) findViewById(R.id.back);
		right = (TextView) findViewById(R.id.right_text);
		title.setText("收货地址");
		// A text size of 0 hides any label, so the right button shows only the add drawable.
		right.setTextSize(0);
		right.setBackgroundDrawable(getResources().getDrawable(R.drawable.add));
		left.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	private void InitView() {
		listView = (ListView) findViewById(R.id.mlistview);
		mLists = new ArrayList<mAddressInfo>();
		adapter = new AddressListAdapter(this, mLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		emptyView = findViewById(R.id.RefreshListView_empty);
		// With the empty view set, the list shows it whenever the adapter's count is 0, for
		// example before the first reply or when address_list is empty.
		listView.setEmptyView(emptyView);

	}

	private void InitData() {
		showLoadingView();
		String url = NetRestClient.API_SHOP_ADDRESS_LIST;
		RequestParams params = new RequestParams();
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(AddressListActivity.this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				try {
					// Each entry must carry all seven keys as strings. A missing key throws
					// JSONException, which ends parsing.
					JSONArray array = response.getJSONObject("datas").getJSONArray("address_list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject oj = array.getJSONObject(i);
						mAddressInfo info = new mAddressInfo();
						info.setAddress(oj.getString("address"));
						info.setAddress_id(oj.getString("address_id"));
						info.setArea_id(oj.getString("area_id"));
						info.setArea_info(oj.getString("area_info"));
						info.setCity_id(oj.getString("city_id"));
						info.setMob_phone(oj.getString("mob_phone"));
						info.setTrue_name(oj.getString("true_name"));
						mLists.add(info);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(mContext, AddressAddActivity.class);
			Bundle bundle = new Bundle();
			// This plain ListView has no header rows, so position is used directly as the mLists
			// index. IFADD is false here, while the add launch from the right button puts no
			// extras.
			bundle.putSerializable(KCode.KEY_MADDRESSINFO, mLists.get(position));
			intent.putExtras(bundle);
			intent.putExtra(KCode.IFADD, false);
			startActivityForResult(intent, 100);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_text:
			Intent intent = new Intent(mContext, AddressAddActivity.class);
			startActivityForResult(intent, 100);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// InitData only appends, so the list must be cleared before it runs. Without the clear,
		// reloading 3 addresses would show 6 rows.
		case 100:
			mLists.clear();
			adapter.notifyDataSetChanged();
			InitData();
			break;
		}
	}

}
