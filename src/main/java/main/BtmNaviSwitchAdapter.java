/*
 * Supplies the four pages of the main screen in bottom-button order: home, nearby, shop, mine.
 */
package main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 主界面四个页面: 首页, 周边, 商城, 我的 (与底部按钮的顺序一致)
 */
public class BtmNaviSwitchAdapter extends FragmentPagerAdapter {

	public BtmNaviSwitchAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when a page's fragment is not already held, so
		// new instances are made once per page.
		switch (position) {
		case 0:
			return new HPFragment();
		case 1:
			return new ServerFragment();
		case 2:
			return new ShopFragment();
		// Any position of 3 or more returns the mine page.
		default:
			return new MineFragment();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
