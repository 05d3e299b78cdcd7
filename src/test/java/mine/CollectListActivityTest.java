package mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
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

	private ListView list;

	private int count() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void favouritesGoToTheCartAndAreRemoved() throws Exception {
		shopper(WANGWU, 1003);
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=103");
		post(NetRestClient.API_SHOP_COLLECT_ADD, "key=" + WANGWU + "&goods_id=502");
		CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
		list = ((PullToRefreshListView) activity.findViewById(R.id.RefreshListView)).getRefreshableView();
		waitFor(() -> count() >= 2);
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("土鸡蛋 30枚", ((TextView) newest.findViewById(R.id.collect_name)).getText());
		assertEquals("￥25.90", ((TextView) newest.findViewById(R.id.collect_price)).getText());

		newest.findViewById(R.id.collect_shopCart).performClick();
		waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));

		list.performItemClick(newest, 1, 0);
		assertEquals("402", shadowOf(activity).getNextStartedActivity().getAction());

		int rows = count();
		newest.findViewById(R.id.collect_del).performClick();
		waitFor(() -> count() == rows - 1);
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		CollectListActivity again = Robolectric.buildActivity(CollectListActivity.class).setup().get();
		list = ((PullToRefreshListView) again.findViewById(R.id.RefreshListView)).getRefreshableView();
		waitFor(() -> count() == rows - 1);
		assertEquals("新鲜西兰花 500g", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.collect_name)).getText());
	}
}
