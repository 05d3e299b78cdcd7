/*
 * Covers the favourites list. Favourites are added through the collect-add API, then the test puts
 * one in the cart, opens it, and deletes two with quick taps; a reload checks that the deletions
 * reached the backend. A second test pulls the list down and checks the rows are dropped.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import main.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CollectListActivityTest extends ShopTest {

	private ListView open() {
		CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
		// The activity holds a pull-to-refresh wrapper, and the rows live in its inner ListView.
		return ((PullToRefreshListView) a.findViewById(R.id.RefreshListView)).getRefreshableView();
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.collect_name)).getText().toString();
	}

	@Test
	public void favouritesGoToTheCartAndAreRemoved() throws Exception {
		shopper(WANGWU, 1003);
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=104");
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=103");
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=502");
		ListView list = open();
		waitFor(() -> count(list) >= 2);
		// Position 1 is the newest favourite, which is the goods added last, so the list is
		// ordered newest first.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("土鸡蛋 30枚", name(newest));

		newest.findViewById(R.id.collect_shopCart).performClick();
		waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
		list.performItemClick(newest, 1, 0);
		// The item tap starts the detail screen with "402" as the intent action.
		assertEquals("402", shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity().getAction());

		int rows = count(list);
		View broccoli = list.getAdapter().getView(2, null, list);
		assertEquals("新鲜西兰花 500g", name(broccoli));
		newest.findViewById(R.id.collect_del).performClick(); // both taps before the first reply
		broccoli.findViewById(R.id.collect_del).performClick();
		// Both rows must be gone after the two quick taps, leaving the first-added favourite at
		// position 1.
		waitFor(() -> count(list) == rows - 2);
		assertEquals("有机小番茄 1kg", name(list.getAdapter().getView(1, null, list)));
		// A fresh activity reloads from the backend, proving the deletions were stored and not
		// only dropped from the adapter.
		ListView again = open();
		waitFor(() -> count(again) == rows - 2);
		assertEquals("有机小番茄 1kg", name(again.getAdapter().getView(1, null, again)));
	}

	@Test
	public void pullingDownTellsTheListItsRowsAreDropped() throws Exception {
		shopper(WANGWU, 1003);
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=104");
		PullToRefreshListView refresh = (PullToRefreshListView) Robolectric.buildActivity(CollectListActivity.class)
				.setup().get().findViewById(R.id.RefreshListView);
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> pullDown(refresh)));
	}
}
