/*
 * Binds phone-book entries to rows showing a name and a number. Each row's button dials that
 * entry's number through CommonUtil.callPhone. The list is the caller's own instance, so rows
 * reflect its contents after notifyDataSetChanged.
 */
package server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mTelephone;
import com.belvatix.uustore.util.CommonUtil;

import java.util.ArrayList;

public class TelephoneAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<mTelephone> lists;
	private Activity mContext;

	public TelephoneAdapter(Activity mContext, ArrayList<mTelephone> lists) {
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
		// Inflates and caches the child views only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_server_telephonelist, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.phone_item_image);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.phone_item_phonename);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.phone_item_phone);
			holder.btn = (ImageView) convertView
					.findViewById(R.id.phone_item_btn);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		mTelephone telephone = lists.get(position);
		holder.tv_name.setText(telephone.getPhonename());
		holder.tv_phone.setText(telephone.getPhone());
		// A fresh listener is attached on every bind, so a recycled row dials the entry it now
		// shows, not the one it showed before.
		holder.btn.setOnClickListener(new onClicks(position));

		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView tv_name;
		TextView tv_phone;
		ImageView btn;
	}

	// 电话点击事件
	private class onClicks implements View.OnClickListener {
		/**
		 * Index into lists read when the button is clicked, so the number comes from the list as
		 * it is at that moment.
		 */
		int pos;

		public onClicks(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			CommonUtil.callPhone(mContext, lists.get(pos).getPhone());
		}
	}
}
