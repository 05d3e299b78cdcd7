/*
 * Lets the user find a community by name and join it. Every edit of the search box sends the text
 * to the search endpoint, and the reply refills roomList, which SSCommunityAdapter shares. A tap
 * on a row marks that one ID in the shared map, saves the community name and posts a join request
 * with building, unit, floor and room all set to zero. On success it stores the community ID and a
 * state value in shared preferences, then opens BottomActivity and closes. The list, map and
 * adapter must exist before InitView, which binds the adapter and fires an initial empty search.
 */
package other;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;

import main.BottomActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCommunityActivity extends BaseActivity {

	private TextView left;
	private TextView title;
	
	private EditText mSearch;
	private ListView mListView;
	private SSCommunityAdapter adapter;

	private ArrayList<mUserRooms> roomList;
	/**
	 * Selection shared with the adapter; item clicks keep at most one entry in it.
	 */
	HashMap<Integer, String> map;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_search);
		// Created before InitView, since InitView sets the adapter and calls search, whose reply
		// fills roomList.
		roomList = new ArrayList<mUserRooms>();
		map = new HashMap<Integer, String>();
		adapter = new SSCommunityAdapter(mContext, roomList, map);
		InitView();
	}

	private void InitView() {
		title = (TextView) findViewById(R.id.title);
		left = (TextView) findViewById(R.id.back);
		// The back control is hidden, so this screen offers no back button in its title bar.
		left.setVisibility(View.GONE);
		title.setText("小区搜索");

		mListView = (ListView) findViewById(R.id.search_listview);
		mSearch = (EditText) findViewById(R.id.search_view);

		mSearch.addTextChangedListener(textWatcher);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(itemClickListener);

		// An empty query loads an initial list before the user types.
		search("");
	}
	// 文本框输入监听
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// Every change, deletions included, fires a request, so several can be in flight at
			// once; the check in onSuccess discards out-of-date replies.
			search(s.toString());
		}

	};

	// 搜索接口
	private void search(final String s) {
		String url = NetRestClient.API_LOGIN_SEARCH;
		RequestParams params = new RequestParams();
		params.put("s", s);

		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				// A reply to an older query than the text now in the box is dropped.
				if (!s.equals(mSearch.getText().toString())) {
					return;
				}

				try {
					// The list is cleared before parsing, so a reply with no results empties the
					// visible list.
					roomList.clear();
					String data1 = response.optString("data");
					// A JSON null under data comes back from optString as the text "null", which
					// means no matches and leaves the list empty.
					if (!data1.equals("null")) {

						// If "data" is missing, this throws. The catch then redraws the cleared
						// list.
						JSONArray data = response.getJSONArray("data");

						for (int i = 0; i < data.length(); i++) {

							JSONObject oj = data.getJSONObject(i);

							mUserRooms rooms = new mUserRooms();

							// A row missing any of these keys throws, and the catch redraws with
							// only the rows parsed so far.
							rooms.setProvinceName(oj.getString("ProvinceName"));
							rooms.setCountyName(oj.getString("CountyName"));
							rooms.setCityName(oj.getString("CityName"));
							rooms.setCommunityName(oj
									.getString("CommunityName"));

							rooms.setID(oj.getInt("ID"));

							roomList.add(rooms);
						}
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
	// ListView的Item点击事件
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The position indexes roomList directly, which matches the adapter because both share
			// the same list.
			int CommunityID = roomList.get(position).getID();

			// Clearing first leaves only the tapped row ticked.
			map.clear();
			map.put(CommunityID, "String");
			//保存搜索到的小区名
			SharedPrefsUtil.putValue(SearchCommunityActivity.mContext,
					KCode.COMMUITYNAME,
					roomList.get(position).getCommunityName());
			AddRoom(CommunityID);
		}
	};
	//住户添加房子接口
	private void AddRoom(final int CommunityID) {
		String url = NetRestClient.API_MINE_COMMUMITY_ADDCOMM;

		RequestParams params = new RequestParams();
		// UserId falls back to 0 when no client ID has been saved.
		params.put("CommunityId", CommunityID);
		params.put("UserId",
				SharedPrefsUtil.getValue(SearchCommunityActivity.mContext,
						KCode.CLIENTID, 0));
		// Building, unit, floor and room are sent as 0, so the request names only the community.
		params.put("Building", 0);
		params.put("Unit", 0);
		params.put("Floor", 0);
		params.put("Room", 0);
		params.put("Relation", "租客");
		params.put("App", "o2o");

		// Shown before the request; onSuccess dismisses it before parsing the reply.
		showLoadDiaLog("稍候片刻..");

		MyHttpResponseHendler responseHendler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				disMissLoadDiaLog();

				try {
					String msg = response.getString("message");
					ShowToast(msg);
					// These writes run only when the reply has a message key; if it lacks one,
					// getString throws first, nothing is saved and the screen stays open.
					SharedPrefsUtil.putValue(SearchCommunityActivity.mContext,
							KCode.COMMUITYID, CommunityID);
					SharedPrefsUtil.putValue(SearchCommunityActivity.mContext,
							KCode.STATE, 4);
					// Redraws so the ticked row shows before leaving.
					adapter.notifyDataSetChanged();
					Intent intent = new Intent(
							SearchCommunityActivity.mContext,
							BottomActivity.class);
					startActivity(intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		NetRestClient.posts(url, params, responseHendler);
	}
}
