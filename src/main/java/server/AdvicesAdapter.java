/*
 * Shows advice records as rows with content, state, type and record time, reusing each row through
 * a ViewHolder in its tag. The static State4 and Type4 turn numeric state and type codes into the
 * labels shown. Any code they do not know becomes a single space.
 */
package server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mAdvicesInfo;

import java.util.ArrayList;

public class AdvicesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<mAdvicesInfo> lists;
	private Activity activity;

	/**
	 * The caller's list is kept by reference, so the caller can add records and call
	 * notifyDataSetChanged to show them.
	 */
	public AdvicesAdapter(Activity activity, ArrayList<mAdvicesInfo> lists) {
		this.activity = activity;
		this.lists = lists;
		inflater = this.activity.getLayoutInflater();
	}

	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

	public Object getItem(int position) {
		return lists == null || lists.size() == 0 ? null : lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four text views are looked up once; a recycled row gets
		// them back from the holder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_server_advicelist, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.adviceList_item_content);
			holder.tv_state = (TextView) convertView.findViewById(R.id.adviceList_item_state);
			holder.tv_type = (TextView) convertView.findViewById(R.id.adviceList_item_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.adviceList_item_recordTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mAdvicesInfo adInfo = lists.get(position);
		int state = adInfo.getState();
		// State 0 is drawn in the warining color and every other state in text_content, so a row
		// in state 2 uses text_content.
		int color = state == 0 ? activity.getResources().getColor(R.color.warining)
				: activity.getResources().getColor(R.color.text_content);
		holder.tv_content.setText(adInfo.getContent());
		holder.tv_state.setTextColor(color);
		holder.tv_state.setText(AdvicesAdapter.State4(state));
		holder.tv_type.setText(AdvicesAdapter.Type4(adInfo.getAdvicesType()));
		holder.tv_time.setText(adInfo.getRecordTime());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_content, tv_type, tv_state, tv_time;
	}

	/**
	 * Maps states 0 to 3 to their labels; any other value, such as 4 or -1, gives a single space,
	 * so the row stays blank rather than empty.
	 */
	static String State4(int state) {
		String s;
		switch (state) {
		case 0:
			s = "待处理";
			break;
		case 1:
			s = "处理中";
			break;
		case 2:
			s = "已处理";
			break;
		case 3:
			s = "已回访";
			break;
		default:
			s = " ";
			break;
		}
		return s;
	}

	/**
	 * Maps type codes 41 to 46 to their labels. Any other code, such as 40 or 47, gives a single
	 * space. The method is public, so other classes can reuse the same labels.
	 */
	public static String Type4(int advicesType) {
		String s;
		switch (advicesType) {
		case 41:
			s="安全秩序";
			break;
		case 42:
			s="清洁绿化";
			break;
		case 43:
			s="公共投诉";
			break;
		case 44:
			s = "客服服务";
			break;
		case 45:
			s = "APP使用";
			break;
		case 46:
			s = "其他";
			break;
		default:
			s = " ";
			break;
		}
		return s;
	}
	
}
