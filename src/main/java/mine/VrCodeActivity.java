/*
 * Lists the redemption codes of one order with their deadlines. The order id arrives as the intent
 * action and is posted. Each entry in the response's `datas.code_list` becomes an `mVrInfo`
 * appended to `infos`, and `VrCodeAdapter` renders `infos` through recycled `ViewHolder` rows.
 */
package mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VrCodeActivity extends BaseActivity {
    private ListView mListView;
    private List<mVrInfo> infos;
    private VrCodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlistview);
        SetTitle("兑换列表");
        mListView = (ListView) findViewById(R.id.mlistview);
        infos = new ArrayList<mVrInfo>();
        adapter = new VrCodeAdapter();
        mListView.setAdapter(adapter);
        Initdata();
    }

    private void Initdata() {
        RequestParams params = new RequestParams();
        // The order id is carried in the intent's action string rather than in an extra.
        params.put("order_id", getIntent().getAction());
        Logg("order_id = " + getIntent().getAction());
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                try {
                    // No status field is checked. If `datas` or `code_list` is missing, a
                    // `JSONException` is thrown and caught, and the list stays empty.
                    JSONObject obData = response.getJSONObject("datas");
                    JSONArray array = obData.getJSONArray("code_list");
                    for (int i = 0; i < array.length(); i++) {
                        mVrInfo info = new mVrInfo();
                        JSONObject oj = array.getJSONObject(i);
                        info.setVr_code(oj.getString("vr_code"));
                        // The deadline is kept as a raw long and converted to text only when
                        // displayed, by `CommonUtil.formatTime`.
                        info.setVr_indate(oj.getLong("vr_indate"));
                        infos.add(info);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        NetRestClient.posts(responseHandler, NetRestClient.API_SHOP_VRCODE_LIST, params);
    }

    class VrCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            // `getItem` returns null and `getItemId` returns 0. No item click listener is set, so
            // the rows are only displayed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and caches its two text views only when no recycled view is offered.
            // Otherwise the cached holder is reused from the tag.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.item_vrcode_list, null);
                holder = new ViewHolder();
                holder.text_code = (TextView) convertView.findViewById(R.id.vrcode_code);
                holder.text_indate = (TextView) convertView.findViewById(R.id.vrcode_deadline);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text_code.setText("兑换码: " + infos.get(position).getVr_code());
            holder.text_indate.setText("截止至: " + CommonUtil.formatTime(infos.get(position).getVr_indate()));
            return convertView;
        }

    }

    private class ViewHolder {
        private TextView text_code;
        private TextView text_indate;
    }

    /**
     * Holds one parsed entry, a code and its deadline value, filled by the setters in `Initdata`.
     */
    class mVrInfo {
        private long vr_indate;

        public void setVr_indate(long vr_indate) {
            this.vr_indate = vr_indate;
        }

        private String vr_code;

        public void setVr_code(String vr_code) {
            this.vr_code = vr_code;
        }

        public long getVr_indate() {
            return vr_indate;
        }

        public String getVr_code() {
            return vr_code;
        }

    }
}
