/*
 * Shows a list of mActivityInfo records as rows with a picture, a title and a begin time. Each row
 * is reused through a ViewHolder kept in the row's tag. Pictures load through the mImageLoader and
 * options that come from ImageAdapter. A row with no usable picture has its pending load cancelled
 * and its image cleared.
 */
package server;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.ImageAdapter;
import com.belvatix.uustore.model.mActivityInfo;

import java.util.ArrayList;

public class ActivityAdapter extends ImageAdapter {

	private Activity mContext;
	private ArrayList<mActivityInfo> lists;
	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's list itself, not a copy, so the caller can add items and call
	 * notifyDataSetChanged to refresh the rows. The inflater is taken from the activity once and
	 * used for every new row.
	 */
	public ActivityAdapter(Activity context, ArrayList<mActivityInfo> lists) {
		this.mContext = context;
		this.lists = lists;
		mInflater = this.mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getView, which reads lists
		// without a null check.
		return lists==null?0:lists.size();
	}

	@Override
	public Object getItem(int arg0) {
		// An empty list gives null; any other index goes straight to lists.get, so an out-of-range
		// index throws.
		return lists==null||lists.size()==0?null:lists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once. A recycled row finds them
		// again through the holder in its tag, which skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_server_activitylist, null);
			holder.image = (ImageView) convertView.findViewById(R.id.activity_item_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.activity_item_title);
			holder.tv_addName = (TextView) convertView.findViewById(R.id.activity_item_addName);
			holder.tv_time = (TextView) convertView.findViewById(R.id.activity_item_time);
			holder.tv_state=(TextView)convertView.findViewById(R.id.activity_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mActivityInfo activityInfo = lists.get(position);
		holder.tv_title.setText(activityInfo.getTitle());
		// The row's addName text view shows the activity's begin time.
		holder.tv_addName.setText(activityInfo.getBeginTime());
		// The server may send the literal text "null" as the picture. A missing or "null" picture
		// skips the image load and empties the image view, which a recycled row may still fill.
		if (activityInfo.getPic() != null && !"null".equals(activityInfo.getPic())) {
			mImageLoader.displayImage(activityInfo.getPic(), holder.image, options);
			Log.e("PIC", activityInfo.getPic());
		} else {
			mImageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title,tv_state;
		TextView tv_addName;
		TextView tv_time;
		ImageView image;
	}

}
