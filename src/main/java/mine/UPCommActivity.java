/*
 * Edits one user's community room record and the user's name and mobile number. The record arrives
 * as a serialized `mUserRooms` extra and fills the form. The relation is picked on a wheel inside
 * a popup, and the community address is changed through `CommonListview`. When a "finishActivity"
 * broadcast arrives, the receiver copies the static `Building`/`Unit`/`Floor`/`Room` fields into
 * the shared request params. `Update` then adds the remaining fields and posts them. On status 0
 * it saves name and mobile to preferences, sets result 200 and finishes.
 */
package mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mUserRooms;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import wheelpicker.ArrayWheelAdapter;
import wheelpicker.OnWheelScrollListener;
import wheelpicker.WheelView;

public class UPCommActivity extends BaseActivity implements View.OnClickListener {

    private mUserRooms userRooms;

    private TextView title;
    private TextView left;

    private EditText tv_mobile;
    private EditText tv_name;

    private TextView tv_address;
    private TextView tv_commAddress;
    private TextView tv_person;

    private Button btn;

    private RelativeLayout btn_CommAddress;
    private RelativeLayout btn_Relation;

    WindowManager.LayoutParams lp;
    private PopupWindow pop_wheel;
    private WheelView wv_relation;
    private TextView wv_ensure;

    /**
     * Nothing in this class assigns these fields. The broadcast receiver reads them when
     * "finishActivity" arrives and adds the numbers to `params`.
     */
    public static int Building;
    public static int Unit;
    public static int Floor;
    public static int Room;

    public static String BuildingName;
    public static String UnitName;
    public static String FloorName;
    public static String RoomName;

    /**
     * Created once in `InitData` and never reset. Location keys added by the receiver are
     * therefore sent with the next `Update`, along with the fields `Update` puts itself.
     */
    RequestParams params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update);
        InitView();
        InitData();
        InitFilter();
    }

    /**
     * Registered in `onCreate` and unregistered in `onDestroy`. The two calls must stay paired,
     * because unregistering a receiver that was never registered throws
     * `IllegalArgumentException`.
     */
    private void InitFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishActivity");
        this.registerReceiver(finishReceiver, intentFilter);
    }

    private void InitView() {
        title = (TextView) findViewById(R.id.title);
        left = (TextView) findViewById(R.id.back);
        tv_name = (EditText) findViewById(R.id.mCommon_upName);
        tv_mobile = (EditText) findViewById(R.id.mCommon_upMobile);
        tv_address = (TextView) findViewById(R.id.mCommon_upAddress);
        tv_commAddress = (TextView) findViewById(R.id.mCommon_upCommAddress);
        tv_person = (TextView) findViewById(R.id.mCommon_upPerson);
        btn = (Button) findViewById(R.id.mCommon_upButton);
        btn_CommAddress = (RelativeLayout) findViewById(R.id.mCommon_btn_CommAddress);
        btn_Relation = (RelativeLayout) findViewById(R.id.mCommon_btn_relation);

        InitPop();
    }

    private void InitPop() {
        // `lp` is the window's own attributes object. Changing its alpha and calling
        // `setAttributes` is what dims the screen behind the popup.
        lp = getWindow().getAttributes();
        View view = getLayoutInflater().inflate(R.layout.popwindow_wheelview, null);
        wv_relation = (WheelView) view.findViewById(R.id.wheelView);
        wv_ensure = (TextView) view.findViewById(R.id.wheel_ensure);
        pop_wheel = ShowPopWindow(view, lp);
        // The wheel text size is 20dp converted to pixels for this device.
        wv_relation.TEXT_SIZE = CommonUtil.dip2px(mContext, 20);
        wv_relation.setAdapter(new ArrayWheelAdapter<String>(KCode.WV_Relations));
    }

    private void InitData() {
        params = new RequestParams();
        // The screen requires the `KEY_MUSERROOMS` extra, because `userRooms` is used on the next
        // line without a null check.
        userRooms = (mUserRooms) getIntent().getSerializableExtra(KCode.KEY_MUSERROOMS);
        // The parts are joined with no separators. `trim` removes only leading and trailing
        // whitespace.
        String _Address = userRooms.getProvinceName() + userRooms.getCityName() + userRooms.getCountyName();
        String _CommAddress = userRooms.getCommunityName() + userRooms.getBuildingName() + userRooms.getFloorname()
                + userRooms.getRoomName();
        title.setText("修改小区");
        tv_name.setText(LocalUser.REALNAME);
        tv_mobile.setText(LocalUser.MOBILE);
        tv_address.setText(_Address.trim());
        tv_commAddress.setText(_CommAddress);
        tv_person.setText(userRooms.getRelation());
        left.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        btn.setOnClickListener(this);
        btn_CommAddress.setOnClickListener(this);
        btn_Relation.setOnClickListener(this);
        wv_ensure.setOnClickListener(this);
        wv_relation.addScrollingListener(listener);

    }

    private void Update() {

        String url = NetRestClient.API_MINE_COMMUMITY_EDITCOMM;
        // `roomid` comes from the record's `getID` and `ID` from its `getUserId`. The name and
        // mobile are read from the fields as currently edited.
        params.put("roomid", userRooms.getID());
        params.put("ID", userRooms.getUserId());
        params.put("Relation", tv_person.getText().toString());
        params.put("RealName", tv_name.getText().toString());
        params.put("Mobile", tv_mobile.getText().toString());
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Logg(response.toString());
                try {
                    String msg = response.getString("message");
                    ShowToast(msg);
                    // The server message is toasted on every response. Only status 0 saves the new
                    // values and closes the screen.
                    if (response.getInt("status") == 0) {
                        SharedPrefsUtil.putValue(mContext, KCode.REALNAME, tv_name.getText().toString());// 姓名
                        SharedPrefsUtil.putValue(mContext, KCode.MOBILE, tv_mobile.getText().toString());// 手机号
                        // Runs only after both preference values are written.
                        new LocalUser(mContext);
                        setResult(200);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        NetRestClient.posts(url, params, responseHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mCommon_btn_CommAddress:
                Intent intent = new Intent(mContext, CommonListview.class);
                // The community id travels as the intent action string, so id 37 is sent as "37".
                intent.setAction(userRooms.getCommunityId() + "");
                startActivity(intent);
                break;
            case R.id.mCommon_upButton:
                Update();
                break;
            case R.id.mCommon_btn_relation:
                // Dims the window to 60% opacity before showing the wheel popup at the bottom.
                lp.alpha = 0.6f;
                getWindow().setAttributes(lp);
                pop_wheel.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.wheel_ensure:
                pop_wheel.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * wheel滚动事件
     */
    OnWheelScrollListener listener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The wheel's current index selects from `KCode.WV_Relations`, the same array its
            // adapter shows, so the label matches the visible item.
            tv_person.setText(KCode.WV_Relations[wv_relation.getCurrentItem()]);
        }
    };

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The four names are joined without separators to form the new address text.
            tv_commAddress.setText(BuildingName + UnitName + FloorName + RoomName);
            params.put("Building", Building);
            params.put("Unit", Unit);
            params.put("Floor", Floor);
            params.put("Room", Room);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(finishReceiver);
    }

}
