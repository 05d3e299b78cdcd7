/*
 * Builds the "mine" tab. The layout is inflated once and reused, but unlike the home tab InitView
 * and InitListener run on every onCreateView, so the views are looked up again, the listeners set
 * again, and the account text refreshed from LocalUser.ACCOUNT each time. onClick maps each
 * entry's view id to an activity and starts it. Logout clears the shared preferences, finishes the
 * host activity, then opens LoginActivity.
 */
package main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.util.SharedPrefsUtil;

import mine.AddressListActivity;
import mine.CollectListActivity;
import mine.MyCommListActivity;
import mine.MyIndentActivity;
import mine.SettingActivity;
import mine.ShopCartListActivity;

import other.LoginActivity;

public class MineFragment extends Fragment implements View.OnClickListener {
	private RelativeLayout layout;
	private TextView tv_account;
	private TextView tv_shopcart;
	private TextView tv_indent;
	private TextView tv_virtual;
	private TextView tv_collect;
	private TextView tv_estimate;
	private TextView tv_community;
	private TextView tv_address;
	private TextView tv_setting;
	private TextView tv_logout;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_bottom_mine, null);
		}
		// Detaches the cached view from its previous container, since Android allows a view only
		// one parent.
		ViewGroup parent = ((ViewGroup) rootView.getParent());
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Runs every time, unlike the inflate above, so the account line shows the value
		// LocalUser.ACCOUNT holds when the view is recreated.
		InitView(rootView);
		InitListener();
		return rootView;
	}

	private void InitView(View v) {
		tv_account = (TextView) v.findViewById(R.id.mine_account);
		layout = (RelativeLayout) v.findViewById(R.id.mine_layout);
		tv_account.setText(LocalUser.ACCOUNT);
		tv_shopcart = (TextView) v.findViewById(R.id.mine_shopcart);
		tv_indent = (TextView) v.findViewById(R.id.mine_indent);
		tv_virtual = (TextView) v.findViewById(R.id.mine_virtualIndent);
		tv_collect = (TextView) v.findViewById(R.id.mine_collect);
		tv_estimate = (TextView) v.findViewById(R.id.mine_estimate);
		tv_community = (TextView) v.findViewById(R.id.mine_community);
		tv_address = (TextView) v.findViewById(R.id.mine_address);
		tv_setting = (TextView) v.findViewById(R.id.mine_setting);
		tv_logout = (TextView) v.findViewById(R.id.mine_logout);
	}

	private void InitListener() {
		// The header layout and the estimate entry are registered here but have no case in
		// onClick, so their clicks reach the default branch and start nothing.
		layout.setOnClickListener(this);
		tv_shopcart.setOnClickListener(this);
		tv_indent.setOnClickListener(this);
		tv_virtual.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
		tv_estimate.setOnClickListener(this);
		tv_community.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		tv_setting.setOnClickListener(this);
		tv_logout.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MineFragment");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mine_shopcart:
			intent.setClass(getActivity(), ShopCartListActivity.class);
			break;
		case R.id.mine_indent:
			intent.setClass(getActivity(), MyIndentActivity.class);
			break;
		// Opens the same activity as the normal order list; only the isVirtual extra set to true
		// tells them apart.
		case R.id.mine_virtualIndent:
			intent.setClass(getActivity(), MyIndentActivity.class);
			intent.putExtra("isVirtual", true);
			break;
		case R.id.mine_collect:
			intent.setClass(getActivity(), CollectListActivity.class);
			break;
		case R.id.mine_community:
			intent.setClass(getActivity(), MyCommListActivity.class);
			break;
		case R.id.mine_address:
			intent.setClass(getActivity(), AddressListActivity.class);
			break;
		case R.id.mine_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			break;
		case R.id.mine_logout:
			// Order: preferences are cleared, then the host activity is finished, then the login
			// intent is prepared; startActivity after the switch still launches it from this
			// fragment.
			SharedPrefsUtil.clear(getActivity());
			getActivity().finish();
			intent.setClass(getActivity(), LoginActivity.class);
			break;
		default:
			// Returning here keeps an intent with no target class from being started for ids not
			// listed above.
			return;
		}
		startActivity(intent);
	}
}
