/*
 * Expandable list adapter in which each group is a store from the given list and each child is one
 * of that store's goods. Group rows show the store name and an optional freight message. Child
 * rows show the name, quantity, price and an image loaded by URL, and only a store's last child
 * shows the store total. Each time a group row is drawn, it asks the list view passed to the
 * constructor to expand that group.
 */
package com.belvatix.uustore.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.model.mStoreList;
import com.belvatix.uustore.view.MyExpandListView;

import java.util.ArrayList;

public class Buy2Adapter extends BaseExpandableListAdapter {
    Activity activity;
    ArrayList<mStoreList> mStore;
    LayoutInflater mInflater;

    private MyExpandListView myExpandListView;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public Buy2Adapter(Activity activity, ArrayList<mStoreList> mStore, MyExpandListView myExpandListView){
        this.activity=activity;
        this.mStore=mStore;
        mInflater=activity.getLayoutInflater();
        this.myExpandListView=myExpandListView;

        mImageLoader=ImageLoader.getInstance();
        // Shows a loading drawable until the image arrives and an error drawable if loading fails.
        // Images are cached in memory and on disk and decoded as RGB_565, which uses half the
        // memory of ARGB_8888 but drops alpha. RoundedBitmapDisplayer(0) gives no corner rounding.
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
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the store's goods list is null or empty, and otherwise the entry at
        // childPosition.
        return mStore.get(groupPosition).getGoodsList()!=null&&mStore.get(groupPosition).getGoodsList().size()!=0
                ? mStore.get(groupPosition).getGoodsList().get(childPosition):null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    static int CHILD_TEXT=0;
    static int CHILD_END=1;
    class ChildHolder{
        TextView _goodsName,_goodsNum,_price,_totalPrice;
        LinearLayout _layout;
        ImageView _image;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder mHolder;
        // A new row inflates item_indent_children and keeps its six views in a holder in the tag;
        // a recycled row reuses that holder.
        if (convertView==null){
            mHolder=new ChildHolder();
            convertView=mInflater.inflate(R.layout.item_indent_children,null);
            mHolder._goodsName=(TextView)convertView.findViewById(R.id.buy2_child_goodsName);
            mHolder._goodsNum=(TextView)convertView.findViewById(R.id.buy2_child_goodsNum);
            mHolder._price=(TextView)convertView.findViewById(R.id.buy2_child_price);
            mHolder._totalPrice=(TextView)convertView.findViewById(R.id.buy2_child_totalPrice);
            mHolder._image=(ImageView)convertView.findViewById(R.id.buy2_child_img);
            mHolder._layout=(LinearLayout)convertView.findViewById(R.id.buy2_child_layout);
            convertView.setTag(mHolder);
        }else{
            mHolder=(ChildHolder)convertView.getTag();
        }
        // There is no null check here: getChildrenCount reports 0 children for a null goods list,
        // so no child row is requested for that store.
        mGoodsList goodsList=mStore.get(groupPosition).getGoodsList().get(childPosition);
        mHolder._goodsName.setText(goodsList.getGoods_name());
        // Shows the quantity as, for example, "x 2" and the price as "￥12.5", built from the raw
        // values.
        mHolder._goodsNum.setText("x "+goodsList.getGoods_num());
        mHolder._price.setText("￥"+goodsList.getGoods_price());

        mImageLoader.displayImage(goodsList.getGoods_image_url(),mHolder._image,options);

        // the last child of a store shows the store total
        if (mStore.get(groupPosition).getGoodsList().size()==childPosition+1){
            // Example: with 3 goods, childPosition 2 gives 3 == 2+1 and shows the total. Positions
            // 0 and 1 set GONE, which also hides a total left on a recycled row.
            mHolder._layout.setVisibility(View.VISIBLE);
            mHolder._totalPrice.setText("本店合计: ￥"+mStore.get(groupPosition).getTotalPrice());
        }else{
            mHolder._layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null goods list counts as zero children, so the group has no rows under it.
        return mStore.get(groupPosition).getGoodsList()==null?0:mStore.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mStore!=null&&mStore.size()!=0 ? mStore.get(groupPosition):null;
    }

    @Override
    public int getGroupCount() {
        return mStore==null?0:mStore.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class TagHolder{
        TextView tag_ShopName;
        TextView tag_Freight;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TagHolder tagHolder;
        if (convertView==null){
            tagHolder=new TagHolder();
            convertView=mInflater.inflate(R.layout.item_indent_goodstag,null);
            tagHolder.tag_ShopName=(TextView)convertView.findViewById(R.id.buy2_tag_shopName);
            tagHolder.tag_Freight=(TextView)convertView.findViewById(R.id.buy2_tag_freight);
            convertView.setTag(tagHolder);
        }else {
            tagHolder=(TagHolder)convertView.getTag();
        }
        String freight=mStore.get(groupPosition).getFreight_message();
        tagHolder.tag_ShopName.setText(mStore.get(groupPosition).getStore_name());
        // The freight view is hidden only for an exact empty string. A null message makes equals
        // false, so it takes the else branch and the view is shown.
        if ("".equals(freight)){
            tagHolder.tag_Freight.setVisibility(View.GONE);
        }else{
            tagHolder.tag_Freight.setVisibility(View.VISIBLE);
            tagHolder.tag_Freight.setText(freight);
        }
        // A group that a tap collapsed is expanded again the next time its row is drawn. This only
        // works if the view passed in is the list this adapter serves.
        myExpandListView.expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows can't be selected, so taps on goods rows are not treated as child clicks.
        return false;
    }
}
