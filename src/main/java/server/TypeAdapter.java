/*
 * Shows types as rows of text plus a checkbox. A row is checked when the caller's map holds a
 * non-null value under that type's id. The list and the map are the caller's instances, so
 * changing the map and calling notifyDataSetChanged updates the check states.
 */
package server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mTypes;

import java.util.ArrayList;
import java.util.HashMap;

public class TypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<mTypes> types;
    private Activity mContext;
    /**
     * Keyed by type id; only whether a non-null value is present matters, not what it is.
     */
    HashMap<Integer, String> map;

    public TypeAdapter(Activity mContext, ArrayList<mTypes> types, HashMap<Integer, String> map) {
        super();
        this.mContext = mContext;
        this.types = types;
        this.map = map;
        this.mInflater = this.mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return (types == null) ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; otherwise the position must be in range.
        return (types == null || types.size() == 0) ? null : types
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_other_community, null);

            holder.tv = (TextView) convertView
                    .findViewById(R.id.commun_item_textview);
            holder.cb = (CheckBox) convertView
                    .findViewById(R.id.commun_item_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mTypes advicesType = types.get(position);
        holder.tv.setText(advicesType.getType());
        // Set on every bind because a recycled row keeps its old state. Example: type id 7 with
        // map {7:"x"} is checked; an id missing from the map is unchecked.
        holder.cb.setChecked(map.get(types.get(position).getId()) != null);
        return convertView;
    }

    static class ViewHolder {
        TextView tv;
        CheckBox cb;

    }

}
