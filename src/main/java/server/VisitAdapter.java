/*
 * Binds visitor records to rows showing name, phone and valid time, plus one field whose label and
 * value depend on the record's state. State 1 shows the visit time under "来访客时间:". Any other state
 * shows a status word from state4 under "状态:".
 */
package server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mVistorInfo;

import java.util.ArrayList;

/**
 * 访客列表适配器
 */
public class VisitAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<mVistorInfo> lists;
    private Activity mContext;

    public VisitAdapter(Activity mContext, ArrayList<mVistorInfo> lists) {
        super();
        this.mContext = mContext;
        this.lists = lists;
        this.mInflater = this.mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list is treated as having no rows.
        return (lists == null) ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; otherwise the position must be in range.
        return (lists == null || lists.size() == 0) ? null : lists
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the five text views only for a new row; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_server_visiterlist, null);

            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.visit_item_name);
            holder.tv_phone = (TextView) convertView
                    .findViewById(R.id.visit_item_phone);
            holder.tv_validTime = (TextView) convertView
                    .findViewById(R.id.visit_item_validTime);
            holder.tv_tag = (TextView) convertView
                    .findViewById(R.id.visit_item_visitorTimeTag);
            holder.tv_visitorTime = (TextView) convertView
                    .findViewById(R.id.visit_item_visitorTime);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        mVistorInfo infos = lists.get(position);
        holder.tv_name.setText(infos.getName());
        holder.tv_phone.setText(infos.getPhone());
        holder.tv_validTime.setText(infos.getValidTime());

        int state = infos.getState();
        // State 1 shows getVisitTime(). State 0 shows "待审核" and state 2 shows "拒绝", both under the
        // "状态:" label.
        String str = state == 1 ? infos.getVisitTime() : state4(state);
        String s = state == 1 ? "来访客时间:" : "状态:";
        holder.tv_tag.setText(s);
        holder.tv_visitorTime.setText(str);

        return convertView;
    }

    /**
     * Maps states 0, 1 and 2 to status words; any other value returns an empty string, so the row
     * shows only its label.
     */
    private String state4(int index) {
        String s = "";
        switch (index) {
            case 0:
                s = "待审核";
                break;
            case 1:
                s = "通过";
                break;
            case 2:
                s = "拒绝";
                break;

        }
        return s;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_phone;
        TextView tv_validTime;
        TextView tv_visitorTime;
        TextView tv_tag;
    }
}
