/*
 * Form for adding a shipping address or editing an existing one, chosen by the KCode.IFADD extra,
 * which defaults to add. The region is picked through ADProvinceListview, ADCityListview2 and
 * ADCountryListview3, which write their picks into this class's static fields. The
 * "finishActivityAddress" broadcast then makes the receiver here copy those picks into the views
 * and private fields. Submitting posts the form to the add or edit endpoint; on a reply without
 * "error" it sets result 100 and closes. Submit is refused while area_id is still -1.
 */
package mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAddressInfo;
import com.belvatix.uustore.util.KCode;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView back, title;
    private EditText ed_name, ed_phone, ed_address;
    private TextView tv_province, tv_city, tv_country;
    private Button btn_ok;
    private LinearLayout layout;
    private TextView text_province;

    /**
     * Shared with the picker screens: they write these, and this class reads them when the
     * broadcast arrives. A value of -1 means no choice yet.
     */
    public static int city_id = -1;
    public static int area_id = -1;
    /**
     * Instance copy of the city ID that is actually submitted. It is set from the edited address,
     * or from city_id when the picker finishes.
     */
    private int _city_id = -1;

    boolean flag;
    public static String sName, cName, qName;
    /**
     * Copies of the picked names, taken on the broadcast in add mode and joined with spaces into
     * area_info on submit.
     */
    private String _sName, _cName, _qName;

    mAddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_address_add);
        flag = getIntent().getBooleanExtra(KCode.IFADD, true);
        area_id = -1;// 静态的, 否则留着上一次选的区, 未选地区也能提交
        InitView();
        InitTitle();
        InitFilter();
        if (!flag) {
            InitData();
        }
    }

    private void InitView() {
        back = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        ed_name = (EditText) findViewById(R.id.ad_editName);
        ed_phone = (EditText) findViewById(R.id.ad_editMobile);
        ed_address = (EditText) findViewById(R.id.ad_editAddress);

        tv_province = (TextView) findViewById(R.id.ad_selectAddress);
        tv_city = (TextView) findViewById(R.id.ad_textCity);
        tv_country = (TextView) findViewById(R.id.ad_textCountry);

        layout = (LinearLayout) findViewById(R.id.ad_hindenLayout);
        text_province = (TextView) findViewById(R.id.ad_textAddress);
        btn_ok = (Button) findViewById(R.id.ad_addButton);
    }

    private void InitTitle() {
        String name = flag ? "添加地址" : "修改地址";
        title.setText(name);
        back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_province.setOnClickListener(this);
    }

    private void InitData() {
        // Edit mode requires the KCode.KEY_MADDRESSINFO extra. getExtras() is dereferenced and
        // both IDs are parsed as integers, so a missing extra or a non-numeric ID throws here.
        addressInfo = (mAddressInfo) getIntent().getExtras().getSerializable(KCode.KEY_MADDRESSINFO);
        ed_name.setText(addressInfo.getTrue_name());
        ed_phone.setText(addressInfo.getMob_phone());
        ed_address.setText(addressInfo.getAddress());
        tv_province.setText(addressInfo.getArea_info());

        _city_id = Integer.valueOf(addressInfo.getCity_id());
        area_id=Integer.valueOf(addressInfo.getArea_id());

        // Edit mode hides the separate city and county row and relabels the first row, so
        // tv_province alone carries the whole region text.
        layout.setVisibility(View.GONE);
        text_province.setText("区域:");
    }

    private void AddAddress() {
        showLoadDiaLog("正在提交..");
        String url;
        if (flag) {
            url = NetRestClient.API_SHOP_ADDRESS_ADD;
        } else {
            url = NetRestClient.API_SHOP_ADDRESS_EDIT;
        }

        RequestParams params = new RequestParams();
        params.put("true_name", ed_name.getText().toString());
        params.put("city_id", _city_id);
        params.put("area_id", area_id);
        if (flag) {
            // Uses the copies taken at broadcast time, e.g. "A B C" for province A, city B and
            // county C.
            params.put("area_info", _sName + " " + _cName + " " + _qName);
        } else {
            params.put("area_info", tv_province.getText().toString());
            // Edit requests also identify which stored address to overwrite.
            params.put("address_id", addressInfo.getAddress_id());
        }

        params.put("address", ed_address.getText().toString());
        params.put("mob_phone", ed_phone.getText().toString());
        params.put("tel_phone", " ");
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(AddressAddActivity.this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                disMissLoadDiaLog();
                try {
                    String msg = "";
                    if (flag) {
                        msg = "添加完成";
                    } else {
                        msg = "修改成功";
                    }
                    // Any occurrence of "error" anywhere in the reply text counts as failure. The
                    // message is then read from datas.error; if that path is missing, the
                    // exception is only printed, so the form stays open with no toast.
                    if (response.toString().contains("error")) {
                        msg = response.getJSONObject("datas").getString("error");
                        ShowToast(msg);
                    } else {
                        ShowToast(msg);
                        // Set before finish so that a caller which started this screen for a
                        // result receives code 100.
                        setResult(100);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        NetRestClient.posts(responseHandler, url, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_addButton:
                // -1 is the value reset in onCreate. It changes only when the county screen or
                // InitData writes an ID.
                if (area_id == -1) {
                    ShowToast("请先选择城市列表");
                } else {
                    AddAddress();
                }
                break;
            case R.id.ad_selectAddress:
                Intent intent = new Intent();
                // Starts the three-step picker. Its choices come back through the broadcast
                // receiver, not through onActivityResult.
                intent.setClass(mContext, ADProvinceListview.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Add mode fills three separate views and keeps the names for area_info. Edit mode
            // shows the names joined in tv_province, which AddAddress then sends.
            if (flag) {
                tv_province.setText(sName);
                tv_city.setText(cName);
                tv_country.setText(qName);
                _sName=sName;
                _cName=cName;
                _qName=qName;
            } else {
                tv_province.setText(sName + " " + cName + " " + qName);
            }
            // Taken in both modes, so re-picking during an edit replaces the city ID loaded by
            // InitData.
            _city_id = city_id;
        }
    };

    private void InitFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivityAddress");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in InitFilter during onCreate. The two calls must stay
        // paired, since unregistering a receiver that was never registered throws.
        unregisterReceiver(finishReceiver);
    }
}
