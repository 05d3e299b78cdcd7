/*
 * Offers static helpers for screens: reading a JSON key with an empty-string default, switching a
 * pull-to-refresh list between refresh-only and refresh-plus-load-more, and three shop calls that
 * add to the cart, add a favourite or remove one. Each shop call builds RequestParams, wraps its
 * result handling in an anonymous MyHttpResponseHendler subclass bound to the activity, and posts
 * through NetRestClient.posts. Their onSuccess handlers treat a "datas" value of exactly "1" as
 * success and otherwise report an error in a Toast.
 */
package com.belvatix.uustore.util;

import android.app.Activity;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtil {

    /**
     * 根据json得到对应的值
     */
    public static String getStringByJsonObject(String key, JSONObject jo) throws JSONException {
        // Starting from an empty string means an absent key yields "" rather than the
        // JSONException getString throws for a missing key.
        String value = "";
        if (jo.has(key)) {
            value = jo.getString(key);
        }
        return value;
    }


    /**
     * 此页没有更多了的时候的处理，改变PullToRefreshBase的模式
     */
    public static void noMore(PullToRefreshListView mPullRefreshListView, boolean has) {
        // With has false only pull-down refresh stays active, so the list stops offering pull-up
        // loading at the end.
        if (!has) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 添加商品到购物车，只添加一个
     */
    public static void addShopCart(final Activity activity, String goodsId) {
        String url = NetRestClient.API_SHOP_SHOPCART_ADD;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("quantity", 1);
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The base handler runs first, then this body picks the message to show.
                super.onSuccess(statusCode, headers, response);
                Log.d("购物车", response.toString());
                String s = "添加购物车成功";
                // optString returns "" for a missing key, so an absent datas counts as failure; on
                // failure the server's datas.error text is shown, and if datas is not an object
                // with an error string the JSONException path substitutes the network message.
                if (!"1".equals(response.optString("datas"))) {
                    try {
                        s = response.getJSONObject("datas").getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        s = "网络异常,请稍后尝试重新连接";
                    }
                }
                Toast.makeText(activity, s, 2000).show();
            }
        };
        NetRestClient.posts(responseHandler, url, params);
    }

    public static void addCollect(final Activity activity, String goodsId, final CheckBox checkBox) {
        String url = NetRestClient.API_SHOP_COLLECT_ADD;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", response.toString());
                if (!"1".equals(response.optString("datas"))) {
                    // The checkbox is set to match the result, unchecked on failure and checked on
                    // success, and only from this success callback.
                    checkBox.setChecked(false);
                    String s = null;
                    try {
                        s = response.getJSONObject("datas").getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        s = "网络异常,请稍后尝试重新连接";
                    }
                    Toast.makeText(activity, s, 2000).show();
                } else {
                    checkBox.setChecked(true);
                    Toast.makeText(activity, "收藏成功", 2000).show();
                }
            }
        };
        NetRestClient.posts(responseHandler, url, params);
    }

    /**
     * Same request and message logic as the overload above, for callers with no checkbox to
     * update.
     */
    public static void addCollect(final Activity activity, String goodsId) {
        String url = NetRestClient.API_SHOP_COLLECT_ADD;
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", response.toString());
                if (!"1".equals(response.optString("datas"))) {
                    String s = null;
                    try {
                        s = response.getJSONObject("datas").getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        s = "网络异常,请稍后尝试重新连接";
                    }
                    Toast.makeText(activity, s, 2000).show();
                } else {
                    Toast.makeText(activity, "收藏成功", 2000).show();
                }
            }
        };
        NetRestClient.posts(responseHandler, url, params);
    }

    /**
     * 删除商品收藏，取消收藏
     */
    public static void delCollect(final Activity activity, String fav_id) {
        String url = NetRestClient.API_SHOP_COLLECT_DEL;
        RequestParams params = new RequestParams();
        // Removal is keyed by fav_id, not goods_id, so callers need the favourite record's ID.
        params.put("fav_id", fav_id);
        MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("", response.toString());
                String s = "已取消收藏";
                // Unlike the add calls, any result other than "1" shows the generic network
                // message without reading datas.error.
                if (!("1").equals(response.optString("datas"))) {
                    s = "网络异常,请稍后尝试重新连接";
                }
                Toast.makeText(activity, s, 2000).show();
            }
        };
        NetRestClient.posts(responseHandler, url, params);
    }


}
