/*
 * Grid adapter that pairs each label with the drawable at the same index and shows both in a
 * recycled item view. The arrays passed to the constructor replace the field defaults, so the
 * seven default labels and icons are never used by any instance. The image array must be at least
 * as long as the label array, because getCount counts only the labels.
 */
package com.belvatix.uustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.uustore.R;

public class AroundGridAdapter extends BaseAdapter {

    String[] items = new String[]{"通知公告", "投诉建议", "报修管理", "物业账单", "联系物业", "访客通行","小区活动"};
    int[] image = new int[]{R.drawable.main_notice, R.drawable.main_complaint,
            R.drawable.main_repair, R.drawable.main_bill, R.drawable.main_telephone,
            R.drawable.main_visitor,R.drawable.main_activities};

    private Context mContext;
    private LayoutInflater mInflater;

    public AroundGridAdapter(Context mContext, String[] items, int[] images){
        this.mContext=mContext;
        // Each instance keeps its own arrays, so two grids don't overwrite each other's.
        this.items=items;
        this.image=images;
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids can't tell items apart.
        return 0;
    }

    class ViewHolder{
        ImageView image;
        TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a new row inflates the layout and stores its two views in a holder in the tag. A
        // recycled row reuses that holder, which saves repeated findViewById lookups.
        if (convertView==null){
            vh=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_gridview,null);
            vh.image=(ImageView)convertView.findViewById(R.id.item_grid_image);
            vh.text=(TextView)convertView.findViewById(R.id.item_grid_text);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder)convertView.getTag();
        }
        vh.image.setImageResource(image[position]);
        vh.text.setText(items[position]);
        return convertView;
    }
}
