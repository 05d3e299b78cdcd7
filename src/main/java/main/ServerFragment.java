/*
 * Shows a grid of eight service categories. The items, image and id arrays are parallel and
 * indexed by grid position: names and icons feed AroundGridAdapter, and a click opens
 * GoodsListActivty with that category's id as the action and its name as the "title" extra. The
 * view is inflated once and reused.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.belvatix.uustore.R;
import com.belvatix.uustore.adapter.AroundGridAdapter;

public class ServerFragment extends Fragment {
	GridView mGridView;
	/**
	 * Must keep the same length and order as image and id; adding a category means adding an entry
	 * at the same index in all three.
	 */
	static String items[] = { "洗衣", "洗车", "家政", "餐饮", "商超", "休闲娱乐", "旅游",
			"便利商店" };
	static int image[] = { R.drawable.around_1, R.drawable.around_2,
			R.drawable.around_3, R.drawable.around_4, R.drawable.around_5,
			R.drawable.around_6, R.drawable.around_7, R.drawable.around_8 };

	private View rootView;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_bottom_server, null);
			InitView(rootView);
		}
		ViewGroup parent = ((ViewGroup) rootView.getParent());
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void InitView(View v) {
		mGridView = (GridView) v.findViewById(R.id.Shop_gridview);
		mGridView.setAdapter(new AroundGridAdapter(getActivity(), items, image));
		mGridView.setOnItemClickListener(itemClickListener);
	}

	// Category ids matching the entries of items
	int[] id = { 99, 100, 101, 140, 143, 144, 145, 146 };

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {

			Intent intent = new Intent(getActivity(), GoodsListActivty.class);
			// The click parameter named id hides the field, so ServerFragment.this.id is needed to
			// reach the array; position 3 gives the action "140" and the title items[3].
			intent.setAction(ServerFragment.this.id[position] + "");
			intent.putExtra("title", items[position]);
			startActivity(intent);
		}

	};

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Only delegates to the base class, so menu visibility behaves as in a plain Fragment.
		super.setMenuVisibility(menuVisible);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("ServerFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ServerFragment");
	}
}
