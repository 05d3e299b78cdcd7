/*
 * Renders each mAddressInfo in the list it was given as a row showing the name, phone, and area
 * plus street, and wires the row's delete icon to a server request. A tap on delete reaches an
 * ImageClick that holds the row's position, and that position is used to post the address_id. The
 * entry is removed from the list and the rows redrawn only when the reply's datas equals "1". The
 * list is the caller's own object, so the activity that owns it sees these removals.
 */
package mine;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.MyHttpResponseHendler;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mAddressInfo;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListAdapter extends BaseAdapter {
	private ArrayList<mAddressInfo> lists;
	private BaseActivity mContext;
	private LayoutInflater mInflater;

	public AddressListAdapter(BaseActivity context,
			ArrayList<mAddressInfo> lists) {
		this.mContext = context;
		this.lists = lists;
		mInflater = this.mContext.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list. Otherwise position must be below size, or get throws.
		return lists == null || lists.size() == 0 ? null : lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated once and its child views are cached in a ViewHolder stored as the
		// tag. A recycled row reuses that tag, so each call only rebinds the text.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mine_address, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.address_item_realname);
			holder.tv_mobile = (TextView) convertView
					.findViewById(R.id.address_item_mobile);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.address_item_address);
			holder.image_edit = (ImageView) convertView
					.findViewById(R.id.address_item_edit);
			holder.image_del = (ImageView) convertView
					.findViewById(R.id.address_item_delete);
			holder.tv_mobile.setText(LocalUser.MOBILE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		mAddressInfo info = lists.get(position);
		holder.tv_name.setText(info.getTrue_name());
		holder.tv_mobile.setText(info.getMob_phone());
		// Area info and street are joined with no separator, so area_info "A District " and
		// address "5 Road" give "A District 5 Road".
		holder.tv_address.setText(info.getArea_info() + info.getAddress());
		// A fresh listener on each bind keeps the captured position current when a row view is
		// recycled for another index.
		holder.image_del.setOnClickListener(new ImageClick(position));
		return convertView;
	}

	class ImageClick implements View.OnClickListener {
		/**
		 * The row index captured when the row was bound. delete reads lists at this index when the
		 * icon is tapped.
		 */
		int pos;

		public ImageClick(int i) {
			pos = i;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.address_item_edit:
				notifyDataSetChanged();
				break;
			case R.id.address_item_delete:
				delete(pos);
				break;
			default:
				break;
			}
		}

	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_mobile;
		TextView tv_address;
		TextView tv_relation;
		TextView tv_commName;
		ImageView image_edit, image_del;
	}

	String url = NetRestClient.API_SHOP_ADDRESS_DEL;

	private void delete(final int index) {
		// info is final so that the anonymous handler can still reach it when the reply arrives.
		final mAddressInfo info = lists.get(index);
		RequestParams params = new RequestParams();
		params.put("address_id", info.getAddress_id());
		MyHttpResponseHendler responseHandler = new MyHttpResponseHendler(mContext) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("delete", response.toString());
				try {
					String res = response.getString("datas");
					// Any other value of datas leaves the list unchanged and shows nothing. Only a
					// missing datas key reaches the catch and shows the network toast.
					if ("1".equals(res)) {
						// The row object taken at the tap, since an earlier reply may have moved it.
						lists.remove(info);
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
								.show();
						notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				}
			}
		};
		NetRestClient.posts(responseHandler, url, params);
	}

}
