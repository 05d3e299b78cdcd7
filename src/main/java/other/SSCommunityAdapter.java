/*
 * Turns the shared list of community search results into rows. The first line shows the province,
 * the second runs city, county and community names together, and the checkbox is ticked when the
 * room's ID is a key in the shared selection map. The adapter keeps the caller's list and map
 * references, so the activity changes them and then calls notifyDataSetChanged to redraw. The row
 * at position 0 is drawn in the warning color.
 */
package other;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mUserRooms;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索 小区 adapter
 */

public class SSCommunityAdapter extends BaseAdapter{  
    
    private ArrayList<mUserRooms> rooms;
    /**
     * Keyed by room ID; any non-null value marks that row's checkbox as checked.
     */
    HashMap<Integer, String> map;
    private LayoutInflater mInflater;  
    private Activity mContext;  
      
    public SSCommunityAdapter(Activity mContext,ArrayList<mUserRooms> rooms,HashMap<Integer, String> map){  
        this.mContext = mContext;  
        this.rooms = rooms;
        this.map = map;
        mInflater = mContext.getLayoutInflater();  
    }  
     
    @Override  
    public int getCount() {  
        return rooms == null ? 0 : rooms.size();  
    }  
   
    @Override  
    public Object getItem(int position) {  
        // Returns null on an empty list instead of throwing.
        return rooms == null||rooms.size()==0? null : rooms.get(position);  
    }  
   
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  

    //获取视图
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	 
    	ViewHolder holder;
        if (convertView == null) {
        	holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_other_sscommunity, null);
            holder.tv = (TextView)convertView.findViewById(R.id.commun_item_textview);
            holder.cb = (CheckBox)convertView.findViewById(R.id.commun_item_checkbox);
            holder.tv_details = (TextView) convertView.findViewById(R.id.commun_item_details);
            // Set once at inflation, so recycled rows keep the details line visible.
            holder.tv_details.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }

    	// Both branches set colors because rows are recycled; without the else, a reused view from
    	// position 0 would stay highlighted.
    	if(position == 0){
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.warining));
			holder.tv_details.setTextColor(mContext.getResources().getColor(R.color.warining));
		}else{
			holder.tv.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.tv_details.setTextColor(mContext.getResources().getColor(R.color.black));
		}

        mUserRooms info = rooms.get(position);
       
		holder.tv.setText(info.getProvinceName());
		//显示是否选中
		holder.cb.setChecked((map.get(rooms.get(position).getID()) != null) ? true : false);
		//市、区县、小区名字
		String name = info.getCityName()+info.getCountyName()+info.getCommunityName();
		// No separator is added, e.g. city A, county B and community C show as "ABC".
		holder.tv_details.setText(name);
        
        return convertView;  
    }  
 
    static class ViewHolder{  
        private TextView tv;  
        private CheckBox cb; 
        private TextView tv_details;
    }  
}
