/*
 * List adapter for favourited goods. Each row shows the name, the price, an image loaded by URL
 * and two icons. The cart icon passes the goods id to ApiUtil.addShopCart. The delete icon posts
 * the row's fav_id to the server. Only if the response's datas field is "1" does the adapter show
 * a toast, remove that item and refresh. The list is kept by reference, so a removal here also
 * changes the caller's list.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.util.ApiUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class CollectAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<mGoodsList> lists;
    private LayoutInflater mInflater;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public CollectAdapter(Activity mContext, ArrayList<mGoodsList> lists){
        this.mContext=mContext;
        this.lists=lists;
        mInflater=LayoutInflater.from(mContext);

        mImageLoader=ImageLoader.getInstance();
        // Uses loading and error drawables, caches in memory and on disk, applies no corner
        // rounding and decodes images as RGB_565.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageOnFail(R.drawable.loading_error)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return lists==null?0:lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists!=null&&lists.size()!=0 ? lists.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        TextView _name,_price;
        ImageView _image,_shopCart,_del;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView==null){
            vh=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_collect_list,null);
            vh._image=(ImageView)convertView.findViewById(R.id.collect_image);
            vh._name=(TextView)convertView.findViewById(R.id.collect_name);
            vh._price=(TextView)convertView.findViewById(R.id.collect_price);
            vh._shopCart=(ImageView)convertView.findViewById(R.id.collect_shopCart);
            vh._del=(ImageView)convertView.findViewById(R.id.collect_del);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        mGoodsList goods=lists.get(position);
        vh._name.setText(goods.getGoods_name());
        vh._price.setText("￥"+goods.getGoods_price());
        mImageLoader.displayImage(goods.getGoods_image_url(),vh._image,options);
        // Each bind sets a new listener bound to the current position, so the icons of a recycled
        // row act on the item now shown, not on the item the row held before.
        vh._shopCart.setOnClickListener(new click(position));
        vh._del.setOnClickListener(new click(position));
        return convertView;
    }

    class click implements View.OnClickListener{
        int pos;
        public click(int pos){
            this.pos=pos;
        }
        @Override
        public void onClick(View v) {
            // One listener class serves both icons and tells them apart by view id. A click on any
            // other view does nothing.
            switch (v.getId()){
                case R.id.collect_shopCart:
                    ApiUtil.addShopCart(mContext,lists.get(pos).getGoods_id());
                    break;
                case R.id.collect_del:
                    delCollect(lists.get(pos).getFav_id(), pos);
                    break;
            }
        }
    }

    /**
     * Posts the fav_id to API_SHOP_COLLECT_DEL. pos must still be valid when this is called,
     * because the item is read from lists at that index before the request is sent.
     */
    public void delCollect(String id,final int pos){
        String url= NetRestClient.API_SHOP_COLLECT_DEL;
        RequestParams params=new RequestParams();
        params.put("fav_id",id);
        // Keeps the object captured at call time, so the callback removes it with remove(Object)
        // instead of whatever sits at pos when the response arrives.
        final mGoodsList item=lists.get(pos);
        MyHttpResponseHendler responseHandler=new MyHttpResponseHendler(mContext){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("",response.toString());
                String message="取消收藏";
                // optString yields "" when datas is missing, so a missing value or any value other
                // than "1" leaves the list unchanged and shows no toast.
                if ("1".equals(response.optString("datas"))){
                    Toast.makeText(mContext,message,2000).show();
                    // Removes the favourite that was tapped (earlier removals may have shifted its
                    // index), then refreshes so that the rows shift up.
                    lists.remove(item);
                    notifyDataSetChanged();
                }
            }
        };
        // Sends the parameters through NetRestClient, and the handler above processes the JSON
        // response.
        NetRestClient.posts(responseHandler,url,params);
    }
}
