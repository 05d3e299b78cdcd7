/*
 * List adapter for market listings. Each row shows the title, a prefixed price, the creation time
 * in the goods_salenum view, and an image loaded by URL with 5-pixel rounded corners. Rows are
 * recycled through a view holder kept in the view's tag.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mFleaMarket;
import com.belvatix.uustore.util.CommonUtil;

import java.util.ArrayList;

public class FleaMarketAdapter extends BaseAdapter {

    private Activity mContext;
    private ArrayList<mFleaMarket> lists;
    private LayoutInflater mInflater;

    ImageLoader mImageLoader;
    DisplayImageOptions options;

    public FleaMarketAdapter(Activity mContext, ArrayList<mFleaMarket> lists){
        this.mContext=mContext;
        this.lists=lists;
        mInflater=LayoutInflater.from(mContext);
        mInflater=LayoutInflater.from(mContext);

        mImageLoader=ImageLoader.getInstance();
        // These options match the other adapters' options except for RoundedBitmapDisplayer(5),
        // which gives a 5-pixel corner radius. Memory and disk caching avoid reloading images when
        // rows scroll back into view.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageOnFail(R.drawable.loading_error)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(5))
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
        // Returns null for a null or empty list instead of indexing into it. A non-empty list
        // still needs a valid position.
        return lists!=null&&lists.size()!=0 ? lists.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder{
        TextView _name,_price,_marketprice,_salenum;
        ImageView _image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row inflates item_shop_list and stores five views in a holder. When a recycled row
        // is bound again, the holder is read back from the tag.
        if (convertView==null){
            vh=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_shop_list,null);
            vh._image=(ImageView)convertView.findViewById(R.id.goods_image);
            vh._name=(TextView)convertView.findViewById(R.id.goods_name);
            vh._price=(TextView)convertView.findViewById(R.id.goods_price);
            vh._marketprice=(TextView)convertView.findViewById(R.id.goods_marketprice);
            vh._salenum=(TextView)convertView.findViewById(R.id.goods_salenum);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder)convertView.getTag();
        }
        mFleaMarket goods=lists.get(position);
        vh._name.setText(goods.getTitle());
        String price=goods.getPrice();
        // Prefixes the raw price string, for example "售价:12.50". An empty price clears the text,
        // so a recycled row doesn't keep the previous item's price.
        vh._price.setText(!CommonUtil.isEmpty(price) ? "售价:"+price : "");

        // Shows the creation time string as given, with no formatting.
        vh._salenum.setText(goods.getCreatetime());

        // Passing the row's ImageView lets the loader show the loading drawable until this item's
        // image arrives.
        mImageLoader.displayImage(goods.getImage(),vh._image,options);
        return convertView;
    }

}
