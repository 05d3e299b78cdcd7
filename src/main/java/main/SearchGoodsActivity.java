/*
 * Runs a live goods search: every change to the search box clears the result list and sends a GET
 * for the first page of goods matching the whole current text. The reply handler parses
 * datas.goods_list into mGoodsList rows and shows them through GoodsListAdapter. Tapping a row
 * opens GoodsDetailActivity with that row's goods id as the intent action. One list, glists, is
 * shared by the watcher, the reply handler, the adapter and the click listener.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.GoodsListAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsActivity extends BaseActivity {
	private EditText mSearch;
	private ListView mListView;
	private GoodsListAdapter goodsAdapter;
	private ArrayList<mGoodsList> glists;

	/**
	 * Created with the activity, but it only fires after onCreate registers it, by which time
	 * glists exists.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The list is emptied before each request, and a reply fills it only for the text now
			// in the box. Every edit sends a request with the whole current text.
			glists.clear();
			search(s.toString());

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_search);
		SetTitle("商品搜索");
		// Must be created before the watcher is attached and before the adapter is built, since
		// both use this same list object.
		glists = new ArrayList<mGoodsList>();
		mListView = (ListView) findViewById(R.id.search_listview);
		mSearch = (EditText) findViewById(R.id.search_view);
		mSearch.addTextChangedListener(textWatcher);
		mSearch.setHint("请输入要查询商品的名字");
		goodsAdapter = new GoodsListAdapter(mContext, glists);
		mListView.setOnItemClickListener(itemClickListener);
		mListView.setAdapter(goodsAdapter);
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			Intent intent = new Intent(mContext, GoodsDetailActivity.class);
			// The position indexes glists directly, which holds the rows the adapter displays.
			intent.setAction(glists.get(position).getGoods_id());
			startActivity(intent);
		}

	};

	/**
	 * Each call asks for page 1 with NetRestClient.PAGESIZE rows; the keyword is the box text as
	 * typed, even when it is empty.
	 */
	private void search(final String s) {
		String url = NetRestClient.API_SHOP_GOODSLIST;
		RequestParams params = new RequestParams();
		params.put("keyword", s);
		params.put(NetRestClient.CURPAGE, 1);
		params.put(NetRestClient.PAGE, NetRestClient.PAGESIZE);
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(
				mContext) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("商品数据>>", response.toString());
				// Replies for text the user has since changed are dropped; the list is emptied
				// again so a repeated reply for the same text doesn't add its rows twice.
				if (!s.equals(mSearch.getText().toString())) {
					return;
				}
				glists.clear();
				try {
					// Only code 200 fills the list; for any other code it stays as cleared above.
					if (response.getInt("code") == 200) {
						JSONArray array = response.getJSONObject("datas")
								.getJSONArray("goods_list");
						for (int i = 0; i < array.length(); i++) {
							JSONObject oj = array.getJSONObject(i);
							mGoodsList mGood = new mGoodsList();
							// Each field is read with getString, so a row missing any of these
							// keys throws JSONException, which ends the loop and skips the refresh
							// below.
							mGood.setGoods_id(oj.getString("goods_id"));
							mGood.setGoods_image_url(oj
									.getString("goods_image_url"));
							mGood.setGoods_marketprice(oj
									.getString("goods_marketprice"));
							mGood.setGoods_name(oj.getString("goods_name"));
							mGood.setGoods_price(oj.getString("goods_price"));
							mGood.setGoods_salenum(oj.getString("goods_salenum"));
							glists.add(mGood);
						}
						goodsAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		NetRestClient.gets(responseHandler, url, params);
	}
}
