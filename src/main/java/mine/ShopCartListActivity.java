/*
 * Shows the shopping cart as a pull-to-refresh list and lets the user pick items and start
 * checkout. Cart rows come from a POST whose `cart_list` entries are appended to `shopLists`.
 * `shopLists` and the `isSelected` map, keyed by cart id, are the same instances the adapter
 * holds. The selected total is kept in `LocalUser.ShopSumPrice`, recalculated by the select-all
 * box and adjusted item by item on row taps. Submit sends the chosen `id|num` pairs and opens
 * `Buy2Activity` with the raw response. Pull-down and `onRestart` clear the list and total before
 * reloading.
 */
package mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.ShopCartAdapter;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mShopCart;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import main.Buy2Activity;
import main.ShopActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartListActivity extends BaseActivity implements View.OnClickListener {

    private TextView left;
    private TextView title;
    private TextView btn_goShopping;

    private View empty;

    // listview
    private ShopCartAdapter adapter;
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private CheckBox allSelect;
    private Button btn_submit;
    /**
     * Public and static, so code outside this class can reach it. It holds the view of the most
     * recently created instance.
     */
    public static TextView tv_sumPrice;

    private ArrayList<mShopCart> shopLists;
    private int curPage = 1;
    private int checkNum;
    private float sum = 0.00f;

    // 用来控制CheckBox的选中状况
    HashMap<String, Boolean> isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mine_shopcart_list);
        SetTitle("购物车");
        // A new screen starts with nothing selected, so the shared total is zeroed before any rows
        // exist.
        LocalUser.ShopSumPrice = 0.00;

        shopLists = new ArrayList<mShopCart>();
        isSelected = new HashMap<String, Boolean>();
        // The adapter gets the live list and map rather than copies. Every later change here
        // becomes visible after `notifyDataSetChanged`.
        adapter = new ShopCartAdapter(mContext, shopLists, isSelected);

        empty = findViewById(R.id.shopCart_hiden);
        btn_goShopping = (TextView) findViewById(R.id.goshopping);
        btn_goShopping.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.shopCart_RefreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        refreshListView.setOnRefreshListener(listener);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_listview));
        listView.setAdapter(adapter);
        // The `shopCart_hiden` view is shown whenever the adapter has no rows, such as before the
        // first response or after an empty cart comes back.
        listView.setEmptyView(empty);
        listView.setOnItemClickListener(itemClickListener);

        allSelect = (CheckBox) findViewById(R.id.shopCart_bottom_allSelect);
        btn_submit = (Button) findViewById(R.id.shopCart_bottom_button);
        allSelect.setOnCheckedChangeListener(changeListener);
        btn_submit.setOnClickListener(this);
        tv_sumPrice = (TextView) findViewById(R.id.shopCart_bottom_sum);
        InitData();
    }

    /**
     * Appends to `shopLists` without clearing it. Callers that reload must clear the list first,
     * or rows would be duplicated.
     */
    private void InitData() {

        showLoadingView();
        String url = NetRestClient.API_SHOP_SHOPCART_LIST;
        RequestParams params = new RequestParams();
        Log.e("curPage", curPage + "");
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Logg(response.toString());
                hideLoadingView();
                try {
                    // Rows are parsed only when `code` is 200. Any other code just ends the
                    // refresh indicator and leaves the list as it was.
                    if (response.getInt("code") == 200) {
                        JSONObject objData = response.getJSONObject("datas");
                        JSONArray array = objData.getJSONArray("cart_list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject oj = array.getJSONObject(i);
                            mShopCart mShop = new mShopCart();
                            String cartId = oj.getString("cart_id");
                            mShop.setCart_id(cartId);
                            mShop.setGoods_id(oj.getString("goods_id"));
                            mShop.setGoods_image_url(oj.getString("goods_image_url"));
                            mShop.setGoods_name(oj.getString("goods_name"));
                            mShop.setGoods_num(oj.getString("goods_num"));
                            mShop.setGoods_price(oj.getString("goods_price"));
                            mShop.setGoods_sum(oj.getDouble("goods_sum"));
                            // Each fetched item starts unselected. The entry must exist because
                            // `Submit` and the row click unbox `isSelected.get(id)` directly.
                            isSelected.put(cartId, false);
                            shopLists.add(mShop);
                        }

                        refreshListView.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshListView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        };

        NetRestClient.posts(responseHandler, url, params);
    }

    /**
     * Builds the checkout key from selected rows in list order. For example, cart 12 with quantity
     * 2 and cart 15 with quantity 1 give "12|2,15|1,", and the trailing comma is cut before
     * sending.
     */
    private void Submit() {
        String url = NetRestClient.API_SHOP_BUY1;
        RequestParams params = new RequestParams();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < shopLists.size(); i++) {
            String id = shopLists.get(i).getCart_id();
            if (isSelected.get(id)) {
                sb.append(id + "|" + shopLists.get(i).getGoods_num());
                sb.append(",");
            }
        }
        // With nothing selected, no request is made and only a toast is shown.
        if (sb.length() == 0) {
            ShowToast("请先选择商品!");
        } else {
            final String cartId = sb.substring(0, sb.length() - 1);
            params.put("cart_id", cartId);
            // `ifcart` 1 marks this purchase as coming from the cart. The same flag is passed on
            // as `true` in the intent.
            params.put("ifcart", 1);
            MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Logg(response.toString());
                    // Closes the dialog opened just before the request was posted.
                    disMissLoadDiaLog();
                    Intent intent = new Intent(mContext, Buy2Activity.class);
                    // The whole response is handed to the next screen as a string, together with
                    // the exact `cart_id` value that was sent.
                    intent.putExtra(KCode.BUY2JSON, response.toString());
                    intent.putExtra(KCode.CARTID, cartId);
                    intent.putExtra(KCode.IFCART, true);
                    startActivity(intent);
                }
            };
            showLoadDiaLog("正在载入..");
            NetRestClient.posts(responseHandler, url, params);
        }

    }

    /**
     * Coming back from another screen, such as after checkout, reloads the cart from scratch, so
     * rows removed on the server disappear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        curPage = 1;
        shopLists.clear();
        InitData();
        LocalUser.ShopSumPrice = 0.00;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shopCart_bottom_button:// 提交
                Submit();
                break;
            case R.id.goshopping:
                startActivity(new Intent(this, ShopActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新事件
     */
    PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Only a pull on the header reloads. The list is cleared and the total zeroed first
            // because `InitData` only appends.
            if (refreshListView.isHeaderShown()) {
                // 刷新
                curPage = 1;
                shopLists.clear();
                LocalUser.ShopSumPrice = 0.00;
                adapter.notifyDataSetChanged();
                InitData();

            }
        }
    };

    /**
     * checkbox点击事件
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Recomputes the total from zero instead of adjusting it. For items of 10.5 and 4,
            // checking gives 14.5 and unchecking leaves 0. Every row's flag is then set to the
            // same value.
            LocalUser.ShopSumPrice = 0.00;
            for (int i = 0; i < shopLists.size(); i++) {
                isSelected.put(shopLists.get(i).getCart_id(), isChecked);
                if (isChecked)
                    LocalUser.ShopSumPrice = LocalUser.ShopSumPrice + shopLists.get(i).getGoods_sum();
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 点击每一条
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // `PullToRefreshListView` puts a header row at position 0, so list position 1 maps to
            // `shopLists` index 0.
            String cartId = shopLists.get(position - 1).getCart_id();
            boolean flag;
            // Toggles the row's current selection.
            if (isSelected.get(cartId)) {
                flag = false;
            } else {
                flag = true;
            }
            isSelected.put(cartId, flag);
            adapter.notifyDataSetChanged();
            // Adjusts the running total by this row's `goods_sum`. For example, with a total of
            // 14.5, deselecting an item of 4 leaves 10.5.
            if (flag)
                LocalUser.ShopSumPrice = LocalUser.ShopSumPrice + shopLists.get(position - 1).getGoods_sum();
            else {
                LocalUser.ShopSumPrice = LocalUser.ShopSumPrice - shopLists.get(position - 1).getGoods_sum();
            }
            // The label is refreshed from the shared total after every tap.
            tv_sumPrice.setText("￥" + StringUtils.double4(LocalUser.ShopSumPrice));
        }
    };

}
