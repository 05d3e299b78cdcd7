/*
 * Drives the main window: open logs in through the LoginActivityTest helpers, picks room 0 and
 * builds BottomActivity, and each test then works its tabs, the update popup, the home sections,
 * the property tiles, the store list and the mine entries. The main and pager fields are replaced
 * by every open, so a test that opens several times only ever checks its newest window. Clicks are
 * judged by the next intent taken from the activity's shadow. Any change to the shared backend
 * data is undone in a finally block so that later tests see the original lists.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mGoodsList;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import mine.AddressListActivity;
import mine.CollectListActivity;
import mine.MyCommListActivity;
import mine.MyIndentActivity;
import mine.SettingActivity;
import mine.ShopCartListActivity;
import other.LoginActivity;
import other.LoginActivityTest;
import server.NoticeListActivity;

public class BottomActivityTest extends AppTest {

	/**
	 * Set by open; a second open replaces it, and the earlier window is no longer checked.
	 */
	private BottomActivity main;
	private ViewPager pager;

	/** From the launcher: log in, pick the first room, open the main window. */
	private void open(String account) {
		// The login helper's result goes straight into pickRoom with index 0, so the intent given
		// to BottomActivity is the one for the account's first room.
		Intent intent = LoginActivityTest.pickRoom(LoginActivityTest.logIn(account, "123456", false), 0);
		main = Robolectric.buildActivity(BottomActivity.class, intent).setup().get();
		pager = (ViewPager) main.findViewById(R.id.main_view_pager);
	}

	private Intent started() {
		// getNextStartedActivity takes intents off the shadow's queue one at a time, so each call
		// consumes one, and it returns null when nothing more was started (the property tile test
		// relies on this).
		return shadowOf(main).getNextStartedActivity();
	}

	/** Clicks an item of a list or grid; returns the screen it opens. */
	private Intent clickItem(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
		// getView with a null convertView builds a fresh row, and that row is handed to the item
		// listener with the position used as the id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return started();
	}

	private Intent click(int id) {
		main.findViewById(id).performClick();
		return started();
	}

	/**
	 * These screens take their parameter, a goods id or an API address, as the intent action, so
	 * the target class and the action are both compared.
	 */
	private static void assertOpens(Class<?> screen, String action, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(action, intent.getAction());
	}

	@Test
	public void tabsFollowThePagerBackTwiceLeavesAndTheUpdatePopupOffersItsChoices() {
		open("zhangsan");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_switcher);
		// The tab group and the pager are kept in step both ways: clicking the store tab moves the
		// pager to page 2, and setting page 3 checks the mine button.
		main.findViewById(R.id.main_switcher_item_store).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(3);
		assertEquals(R.id.main_switcher_item_mine, tabs.getCheckedRadioButtonId());

		// The popup only appears once the update check has replied, so up_pop is waited for
		// instead of asserted right away.
		waitFor(() -> main.up_pop != null && main.up_pop.isShowing());
		TextView log = (TextView) main.up_pop.getContentView().findViewById(R.id.up_content);
		assertTrue(log.getText().length() > 0);
		main.up_pop.getContentView().findViewById(R.id.up_immediately).performClick();
		assertFalse(main.up_pop.isShowing());
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getAction().startsWith("http://"));

		// The first back press shows a toast and keeps the activity open; only the second one
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void updatePopupLaterClosesItAndWaitSkipsThatVersion() {
		open("zhangsan");
		waitFor(() -> main.up_pop != null && main.up_pop.isShowing());
		main.up_pop.getContentView().findViewById(R.id.up_next).performClick();
		assertFalse(main.up_pop.isShowing());

		// Each open builds a new window that checks again, so after "later" the popup comes back.
		open("zhangsan");
		waitFor(() -> main.up_pop != null && main.up_pop.isShowing());
		main.up_pop.getContentView().findViewById(R.id.up_wait).performClick();
		assertFalse(main.up_pop.isShowing());

		// The Update log lines are counted before the third open, so the wait below ends on that
		// window's own reply. After "wait", that reply must leave up_pop null, meaning the skipped
		// version is not offered again.
		int replies = ShadowLog.getLogsForTag("Update").size();
		open("zhangsan");
		waitFor(() -> ShadowLog.getLogsForTag("Update").size() > replies);
		assertNull(main.up_pop);
	}

	@Test
	public void homeTabShowsBannerTilesAndSectionsEachOpeningItsScreen() {
		open("zhangsan");
		assertEquals("阳光花园", ((TextView) main.findViewById(R.id.main_title)).getText().toString());

		ViewPager banner = (ViewPager) main.findViewById(R.id.main_bannerAdView).findViewById(R.id.banner_vp);
		// The banner fills from a reply, with three pages; page 0 opens GoodsDetailActivity with
		// goods id 101 as the action.
		waitFor(() -> banner.getAdapter().getCount() == 3);
		banner.getChildAt(0).performClick();
		assertOpens(GoodsDetailActivity.class, "101", started());

		ViewPager tiles = (ViewPager) main.findViewById(R.id.myviewpager);
		// The tiles come in two grid pages with 8 on the first; tile 0 opens the notice list.
		assertEquals(2, tiles.getAdapter().getCount());
		GridView first = (GridView) tiles.getChildAt(0);
		assertEquals(8, first.getAdapter().getCount());
		first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
		assertEquals(NoticeListActivity.class.getName(), started().getComponent().getClassName());

		GridView groups = (GridView) main.findViewById(R.id.main_group_listview);
		ListView hot = (ListView) main.findViewById(R.id.main_rm_listview);
		ListView featured = (ListView) main.findViewById(R.id.main_jx_listview);
		// All three sections are waited for because clickItem asks the adapter for row 0, which
		// must exist.
		waitFor(() -> groups.getAdapter().getCount() > 0 && hot.getAdapter().getCount() > 0
				&& featured.getAdapter().getCount() > 0);
		assertEquals(GroupDetailActivity.class.getName(),
				clickItem(R.id.main_group_listview, 0).getComponent().getClassName());
		assertEquals(GoodsDetailActivity.class.getName(),
				clickItem(R.id.main_rm_listview, 0).getComponent().getClassName());
		assertEquals(GoodsDetailActivity.class.getName(),
				clickItem(R.id.main_jx_listview, 0).getComponent().getClassName());
		// The three "more" links open the same GoodsListActivty, told apart only by the API
		// address in the action.
		assertOpens(GoodsListActivty.class, NetRestClient.API_MALL_HOME_GROUP, click(R.id.main_groupBuy_more));
		assertOpens(GoodsListActivty.class, NetRestClient.API_MALL_HOME_HOTBUY, click(R.id.main_rm_more));
		assertOpens(GoodsListActivty.class, NetRestClient.API_MALL_HOME_SPECIAL, click(R.id.main_jx_more));
	}

	@Test
	public void aGroupBuySectionThatFailedOnceLoadsOnTheNextVisit() throws Exception {
		JSONArray groups = backend.list("groupbuys");
		backend.data.put("groupbuys", new JSONArray()); // none yet: the section's reply fails ("暂无团购")
		// Restored in finally, so a failing wait cannot leave the shared backend without group
		// buys for the tests that follow.
		try {
			open("zhangsan");
			// A log line tagged with the group API address shows that the failed reply was
			// handled.
			waitFor(() -> ShadowLog.getLogsForTag(NetRestClient.API_MALL_HOME_GROUP).size() > 0);
		} finally {
			backend.data.put("groupbuys", groups);
		}
		// A fresh window must show both restored group buys, so the earlier failure is not carried
		// over to the next visit.
		open("zhangsan");
		GridView list = (GridView) main.findViewById(R.id.main_group_listview);
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void propertyTilesOfARoomNotApprovedShowItsState() {
		// wangwu's first room was rejected in review; item 1 of the second tile page is a property
		// function, refused with a toast and without starting any screen.
		open("wangwu");
		ViewPager tiles = (ViewPager) main.findViewById(R.id.myviewpager);
		tiles.setCurrentItem(1);
		GridView second = (GridView) tiles.getChildAt(1);
		assertEquals(2, second.getAdapter().getCount());
		second.performItemClick(second.getAdapter().getView(1, null, second), 1, 1);
		assertEquals("您的房间信息审核被拒绝,不能使用物业功能", ShadowToast.getTextOfLatestToast());
		assertNull(started());
	}

	@Test
	public void localServicesOpenTheirCategoryAndTheStoreListsFiltersAndSearches() {
		open("zhangsan");
		pager.setCurrentItem(1);
		// Page 1 holds the local-services grid; item 0 opens category 99, the laundry one, with
		// its title passed as an extra.
		Intent category = clickItem(R.id.Shop_gridview, 0);
		assertOpens(GoodsListActivty.class, "99", category);
		assertEquals("洗衣", category.getStringExtra("title"));

		pager.setCurrentItem(2);
		PullToRefreshListView goods = (PullToRefreshListView) main.findViewById(R.id.GoodsListView);
		ListView rows = goods.getRefreshableView();
		// The pull-to-refresh header wraps the rows in a HeaderViewListAdapter, so the counts are
		// read from the wrapped adapter.
		Adapter shown = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		waitFor(() -> shown.getCount() == 10);
		pullUp(goods);
		// The first page shows 10 rows; pulling up appends the next page, and 6 more makes 16.
		waitFor(() -> shown.getCount() == 16);

		TextView classify = (TextView) main.findViewById(R.id.shop_class);
		classify.performClick();
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView roots = (ListView) popup.getContentView().findViewById(R.id.rootcategory);
		ListView childs = (ListView) popup.getContentView().findViewById(R.id.childcategory);
		waitFor(() -> roots.getAdapter().getCount() > 1);
		// Item 1 is picked first among the root categories and then among their children; picking
		// a child closes the popup, relabels the filter to 时令水果 and narrows the list to 2 rows,
		// the first being goods 101.
		roots.performItemClick(roots.getAdapter().getView(1, null, roots), 1, 1);
		waitFor(() -> childs.getAdapter().getCount() > 1);
		childs.performItemClick(childs.getAdapter().getView(1, null, childs), 1, 1);
		waitFor(() -> !popup.isShowing());
		assertEquals("时令水果", classify.getText().toString());
		waitFor(() -> shown.getCount() == 2);
		assertEquals("101", ((mGoodsList) shown.getItem(0)).getGoods_id());

		// Position 1 is the first data row, because the header sits at position 0.
		rows.performItemClick(rows, 1, 1);
		assertEquals(GoodsDetailActivity.class.getName(), started().getComponent().getClassName());
		assertEquals(SearchGoodsActivity.class.getName(), click(R.id.shop_right).getComponent().getClassName());

		assertTrue(toldOfNoRows(rows, () -> pullDown(goods)));
	}

	@Test
	public void mineTabShowsTheAccountItsEntriesAndLogsOut() {
		open("zhangsan");
		pager.setCurrentItem(3);
		assertEquals("zhangsan", ((TextView) main.findViewById(R.id.mine_account)).getText().toString());
		// ids and screens run in parallel: the entry at index i must open the screen at the same
		// index.
		int[] ids = { R.id.mine_shopcart, R.id.mine_indent, R.id.mine_collect, R.id.mine_community,
				R.id.mine_address, R.id.mine_setting };
		Class<?>[] screens = { ShopCartListActivity.class, MyIndentActivity.class, CollectListActivity.class,
				MyCommListActivity.class, AddressListActivity.class, SettingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(screens[i].getName(), click(ids[i]).getComponent().getClassName());
		}
		// The virtual-orders entry opens the order screen with isVirtual set to true.
		assertTrue(click(R.id.mine_virtualIndent).getBooleanExtra("isVirtual", false));

		// Logging out starts LoginActivity, finishes the main window and stores an empty account.
		assertEquals(LoginActivity.class.getName(), click(R.id.mine_logout).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertEquals("", SharedPrefsUtil.getValue(app(), KCode.ACCOUNT, ""));
	}
}
