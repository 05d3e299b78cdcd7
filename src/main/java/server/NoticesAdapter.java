/*
 * Binds the notices in the list it shares with NoticeListActivity to rows that show a title, the
 * sender name, the send time and a picture. Rows are recycled: each inflated row keeps a
 * ViewHolder in its tag, so later binds skip the view lookups. Pictures go through the shared
 * ImageLoader with a rounded display, loading and error placeholders, and memory and disk caching.
 */
package server;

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
import com.belvatix.uustore.model.mNoticesInfo;

import java.util.ArrayList;

public class NoticesAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private Activity mContext;
	/**公告数据集合*/
	private ArrayList<mNoticesInfo> lists;

	DisplayImageOptions options;
	ImageLoader mImageLoader;

	public NoticesAdapter(Activity mContext,ArrayList<mNoticesInfo> lists) {
		this.mContext = mContext;
		// The reference is kept, not copied, so rows that the activity adds or clears show up
		// after notifyDataSetChanged.
		this.lists = lists;
		mInflater = this.mContext.getLayoutInflater();
		mImageLoader = ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the memory
		// per decoded picture. RoundedBitmapDisplayer(5) rounds the corners with a 5 pixel radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows its empty view instead of failing.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null instead of throwing. An index past the end of a non-empty list
		// still throws from ArrayList.get.
		return  (lists == null || lists.size() == 0) ? null: lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it does not stay with a notice when rows are cleared
		// or reloaded.
		return position;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		final ViewHolder holder;
		// A new row is only inflated when there is no recycled view. Its ViewHolder is stored as
		// the tag, so the else branch can reuse it.
		if(arg1 == null){
			holder = new ViewHolder();
			arg1 =  mInflater.inflate(R.layout.item_server_noticelist,null);
			holder.image = (ImageView) arg1.findViewById(R.id.noticeList_item_img);
			holder.tv_title = (TextView) arg1.findViewById(R.id.noticeList_item_title);
			// tv_content is found by the sendName view id, and below it is bound to the sender
			// name, not the notice content.
			holder.tv_content = (TextView) arg1.findViewById(R.id.noticeList_item_sendName);
			holder.tv_time = (TextView) arg1.findViewById(R.id.noticeList_item_sendTime);
			arg1.setTag(holder);
		}else{
			holder = (ViewHolder) arg1.getTag();
		}
		mNoticesInfo noticesInfo = lists.get(arg0);
		String noticePic = noticesInfo.getImage();
		holder.tv_title.setText(noticesInfo.getTitle());
		holder.tv_content.setText(noticesInfo.getSendName());
		holder.tv_time.setText(noticesInfo.getSendTime());
		// Only type 0 loads the remote Image URL. Types 1 to 3 set a fixed background, and other
		// values leave the image view empty. A recycled row first drops its picture, its
		// background and its pending load.
		mImageLoader.cancelDisplayTask(holder.image);
		holder.image.setImageDrawable(null);
		holder.image.setBackgroundResource(0);
		switch (noticesInfo.getNoticeType()) {
		case 0:
			mImageLoader.displayImage(noticePic, holder.image, options);
			break;
		case 1:
			holder.image.setBackgroundResource(R.drawable.notice_1);
			break;
		case 2:
			holder.image.setBackgroundResource(R.drawable.notice_2);
			break;
		case 3:
			holder.image.setBackgroundResource(R.drawable.notice_3);
			break;
		default:
			break;
		}
		return arg1;
	}

	/**
	 * Caches the four child views of one row so they are looked up once per inflated row.
	 */
	static class ViewHolder {
		ImageView image;
		TextView tv_title, tv_content, tv_time;
	}
}
