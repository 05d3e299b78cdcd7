/*
 * Backs one page of a grid menu. The constructor copies at most eight entries for its page from
 * the full list, and getView binds each entry's icon and label into a recycled row. The adapter is
 * also the grid's click listener: it turns a page-relative position back into an absolute menu
 * index. It opens the matching screen only when the stored room state is 1, and otherwise shows a
 * toast explaining why.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;

import java.util.ArrayList;
import java.util.List;

import server.AdvicesListActivity;
import server.BillListActivity;
import server.FleamarketsActivity;
import server.NoticeListActivity;
import server.RepairListActivity;
import server.SSPhotoActivity;
import server.TelephoneListActivity;
import server.VisitAddActivty;
import server.VotesListActivty;
import server.XiaoquListActivty;

public class AppAdapter extends BaseAdapter implements OnItemClickListener{

	private Context mContext;
    /**
     * Entries per page; both the constructor slice and the click index depend on it, so they stay
     * in step.
     */
    public static final int APP_PAGE_SIZE = 8;

    private int page;

    
    public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}

    /**
     * Holds only this page's entries, so positions here are page-relative.
     */
    List<mTenement> mList;

    public AppAdapter(Context mContext, int page, List<mTenement> list) {
        super();
        this.mContext = mContext;
        this.page = page;
        this.mList = new ArrayList<mTenement>();
        // Example: page 1 of a 10-entry list starts at 8 and copies entries 8 and 9; a page past
        // the end yields an empty adapter.
        int page_start = page * APP_PAGE_SIZE;
        for (int i = page_start; i < list.size() && i < page_start + APP_PAGE_SIZE; i++) {
            mList.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position within the page, not the absolute menu index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Child views are inflated and looked up only for a fresh row; recycled rows reuse the
        // holder kept in their tag.
        if(convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, null);
            vh.image = (ImageView)convertView.findViewById(R.id.item_grid_image);
            vh.text = (TextView)convertView.findViewById(R.id.item_grid_text);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        mTenement sAppInfo = mList.get(position);
        vh.image.setImageResource(sAppInfo.getDrawable());
        vh.text.setText(sAppInfo.getBtn_name());
        return convertView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: page 1, position 1 gives index 9, which opens SSPhotoActivity.
        int index = getPage() * APP_PAGE_SIZE + position;
        Intent intent = new Intent();
    	// Any state other than 1 blocks every menu entry and shows the reason instead.
    	if(LocalUser.STATE!=1){
    		Toast.makeText(mContext, state2msg(LocalUser.STATE), Toast.LENGTH_SHORT).show();
    		return;
    	}
        switch (index) {
		case 0:
            intent.setClass(mContext, NoticeListActivity.class);
			break;
		case 1:
            intent.setClass(mContext, AdvicesListActivity.class);
			break;
		case 2:
            intent.setClass(mContext, RepairListActivity.class);
            break;
        case 3:
            intent.setClass(mContext, BillListActivity.class);
            break;
        case 4:
            intent.setClass(mContext, TelephoneListActivity.class);
            break;
		case 5:
            intent.setClass(mContext, VisitAddActivty.class);
            break;
        case 6:
            intent.setClass(mContext, XiaoquListActivty.class);
            break;
        case 7:
            intent.setClass(mContext, VotesListActivty.class);
            break;
        case 8:
            intent.setClass(mContext, FleamarketsActivity.class);
            break;
        case 9:
            intent.setClass(mContext, SSPhotoActivity.class);
            break;
        // Indexes 10 and above have no screen, so the click is ignored.
        default:
                return;
		}
		mContext.startActivity(intent);
    }
    
	/**
	 * Builds a fixed prefix and a state phrase for -1, 0, 2, 3 or 4 (deleted, pending review,
	 * disabled, rejected, unbound), then a fixed suffix saying property features are unavailable.
	 * Other states get no middle phrase.
	 */
	private String state2msg(int state) {
		StringBuffer sb=new StringBuffer("您的房间信息");
		
		switch (state) {
		case -1: sb.append("已删除");
			break;
		case 0:sb.append("待审核中");
			break;
		case 2:sb.append("已被禁用");
			break;
		case 3:sb.append("审核被拒绝");
			break;
		case 4:sb.append("未绑定");
			break;
		default:
			break;
		}
		sb.append(",不能使用物业功能");
		return sb.toString();
	}

	/**
	 * Caches a row's child views in its tag so rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView image;
		TextView text;
	}

}
