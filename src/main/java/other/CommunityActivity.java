/*
 * Shows the signed-in user's rooms from LocalUser.USERROOMS in a list and lets the user pick one.
 * A tap marks the chosen room in an ID map that the adapter also holds. It then stores the room
 * ID, community ID, community name and state in shared preferences, opens BottomActivity and
 * closes this screen. LocalUser.USERROOMS must already be filled when InitView runs, because the
 * adapter is built over that list there.
 */
package other;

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
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import java.util.HashMap;

import main.BottomActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区页面
 */
public class CommunityActivity extends BaseActivity {

	private TextView title;

	private TextView left;
	private ListView listView;
	private XZCommunityAdapter adapter;
	/**
	 * Selection map keyed by room ID. The value is only a marker: whether a key is present is what
	 * marks a room as chosen.
	 */
	HashMap<Integer, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_divider);
		InitView();
	}

	private void InitView() {
		title = (TextView) findViewById(R.id.title);
		left = (TextView) findViewById(R.id.back);
		map = new HashMap<Integer, String>();
		// The adapter gets this same map instance, so the click handler's later edits reach it
		// without rebuilding the adapter.
		adapter = new XZCommunityAdapter(this, LocalUser.USERROOMS, map);
		listView = (ListView) findViewById(R.id.mListview);
		left.setVisibility(View.GONE);
		title.setText("选择小区");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// The tapped position indexes LocalUser.USERROOMS directly, so the rows must follow
			// that list's order. For example, tapping row 2 reads the third room's ID and
			// community ID.
			int id = LocalUser.USERROOMS.get(position).getID();
			int Cid = LocalUser.USERROOMS.get(position).getCommunityId();
			// 设置选择状态
			map.clear();
			// Clearing before putting leaves at most one key in the map, so only one room is
			// marked at a time.
			map.put(id, "String");
			// The room ID and community ID are stored as ints under KCode keys for other screens
			// to read.
			SharedPrefsUtil.putValue(mContext, KCode.ROOMID, id);
			// 保存小区ID
			SharedPrefsUtil.putValue(mContext, KCode.COMMUITYID, Cid);
			// 保存小区名称
			SharedPrefsUtil.putValue(mContext, KCode.COMMUITYNAME,
					LocalUser.USERROOMS.get(position).getCommunityName());

			// 保存用户小区状态
			SharedPrefsUtil.putValue(mContext, KCode.STATE,LocalUser.USERROOMS.get(position).getState());
			adapter.notifyDataSetChanged();
			// The selection is saved before navigating, so the next screen can read it. finish()
			// then takes this picker off the back stack.
			startActivity(new Intent(mContext, BottomActivity.class));

			finish();
		}
	};

	@SuppressWarnings("unused")
	private void GetRoomInfo() {
		String url = NetRestClient.API_LOGIN_USERINFO
				+ SharedPrefsUtil.getValue(mContext, KCode.CLIENTID, -1);
		Logg(url);
		RequestParams params = new RequestParams();
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Logg(response.toString());
				try {
					int status = response.getInt("status");
					if (status == 0) {
						JSONObject data = response.getJSONObject("data");
						JSONArray userrooms = data.getJSONArray("userrooms");
						LocalUser.USERROOMS = Json.userRooms(userrooms);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		NetRestClient.gets(url, params, responseHandler);
	}

}
