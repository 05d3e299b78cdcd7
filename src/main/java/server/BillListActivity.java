/*
 * Lists the current room's property bills page by page in a pull-to-refresh list. Initdata asks
 * for page curPage of LocalUser.ROOMID. Each page that has data is appended to lists, advances
 * curPage and redraws. A pull-down empties the list and restarts at page 1, while a pull-up loads
 * the next page. A reply whose data is null shows the server's message and allows only pull-down
 * until a later page loads.
 */
package server;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* * 物业账单: 当前房间的账单, 分页 */

public class BillListActivity extends BaseActivity {

	private PullToRefreshListView refreshListView;
	private BillAdapter adapter;
	/**
	 * Next page to request. It starts at 1 and is increased only after a page with data arrives,
	 * so a failed or empty reply leaves it unchanged and the next pull asks for the same page.
	 */
	private int curPage = 1;
	/**
	 * Raw JSON rows shared by the loader and BillAdapter; the adapter reads this list directly, so
	 * each change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<JSONObject> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refreshlistview);
		SetTitle("物业账单");
		lists = new ArrayList<JSONObject>();
		adapter = new BillAdapter();
		refreshListView = (PullToRefreshListView) findViewById(R.id.RefreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.RefreshListView_empty));
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// isHeaderShown tells a pull-down from a pull-up. Only a pull-down resets the page
				// and clears the rows, and the clear is shown at once so stale rows are not
				// visible while page 1 loads.
				if (refreshListView.isHeaderShown()) {
					curPage = 1;
					lists.clear();
					adapter.notifyDataSetChanged();
				}
				Initdata();
			}
		});
		Initdata();
	}

	private void Initdata() {
		showLoadingView();
		RequestParams params = new RequestParams();
		params.put("roomid", LocalUser.ROOMID);
		params.put(NetRestClient.PAGE, curPage);
		params.put(NetRestClient.PER_PAGE, NetRestClient.PAGESIZE);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				hideLoadingView();
				// The refresh indicator is closed before parsing, so it stops even when the reply
				// cannot be parsed.
				refreshListView.onRefreshComplete();
				try {
					// When data is JSON null, getString returns the text "null". This separates
					// "no more rows" from an array of rows.
					if (!"null".equals(response.getString("data"))) {
						JSONArray data = response.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							lists.add(data.getJSONObject(i));
						}
						curPage++;
						adapter.notifyDataSetChanged();
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					} else {
						ShowToast(response.getString("message"));
						// Pull-up is turned off at the end of the data; a later successful load
						// sets BOTH again.
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(NetRestClient.API_SERVER_BILL_LIST, params, responseHandler);
	}

	class BillAdapter extends BaseAdapter {

		/**
		 * ids and keys are parallel arrays of 11: ids[i] shows the field keys[i]. For example,
		 * bill_item_wPrice shows waterprice. Both arrays must keep the same order and length.
		 */
		private final int[] ids = { R.id.bill_item_time, R.id.bill_item_wAmount,
				R.id.bill_item_wPrice, R.id.bill_item_wFinal, R.id.bill_item_dAmount,
				R.id.bill_item_dPrice, R.id.bill_item_dFinal, R.id.bill_item_tAmount,
				R.id.bill_item_tPrice, R.id.bill_item_tFinal, R.id.bill_item_sum };

		private final String[] keys = { "time", "water", "waterprice", "waterfee",
				"power", "powerprice", "powerfee", "area", "tenementprice",
				"tenementfee", "sum" };

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old texts, so every field is rewritten below on each call.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_server_beillist, null);
			}
			JSONObject bill = lists.get(position);
			// optString gives "" for a missing key, so a bill without a field shows a blank cell
			// instead of failing.
			for (int i = 0; i < ids.length; i++) {
				((TextView) convertView.findViewById(ids[i])).setText(bill.optString(keys[i]));
			}
			((TextView) convertView.findViewById(R.id.bill_item_pay))
					.setText(bill.optInt("ispay") == 1 ? "已缴费" : "未缴费");
			return convertView;
		}
	}
}
