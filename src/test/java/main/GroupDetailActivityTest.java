/*
 * Follows a group buy from the "more" list, where group 501 is opened, through the detail screen
 * to checkout. The detail screen shows price, deadline and a notice page, caps the amount, and
 * links recommendations to the goods screen. The second test appends group 504 to the shared
 * backend list with a higher upper_limit and removes it again in finally.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.belvatix.uustore.util.KCode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import backend.Backend;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GroupDetailActivityTest extends ShopTest {

	@Test
	public void groupBuyFromTheMoreListToCheckout() {
		shopper(LISI, 1002);
		GoodsListActivty more = Robolectric.buildActivity(GoodsListActivty.class,
				new Intent().setAction(NetRestClient.API_MALL_HOME_GROUP)).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) more.findViewById(R.id.RefreshListView);
		ListView list = refresh.getRefreshableView();
		// The list is first pulled down, then must settle on its two group buys; row 1 opens group
		// 501 through the action.
		assertTrue(toldOfNoRows(list, () -> pullDown(refresh)));
		waitFor(() -> count(list) == 2);
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals("501", intent.getAction());

		GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
		waitFor(() -> text(group, R.id.group_goodsName).length() > 0);
		assertEquals("￥29.9", text(group, R.id.group_goodsPrice));
		// The deadline is end_time in seconds, formatted by the same CommonUtil.formatTime the
		// screen is expected to use.
		assertEquals("即日至 " + CommonUtil.formatTime(1924948800L), text(group, R.id.group_deadline));
		// The amount starts at 1; the first two adds reach 3, and the third is refused with the
		// limit toast.
		for (int i = 0; i < 3; i++) {
			group.findViewById(R.id.group_amount_add).performClick();
		}
		assertEquals("仅限购买3份", ShadowToast.getTextOfLatestToast());

		group.findViewById(R.id.group_notice).performClick();
		GoodsWebActivity notice = Robolectric.buildActivity(GoodsWebActivity.class,
				shadowOf(group).getNextStartedActivity()).setup().get();
		// The notice is loaded as HTML data with a base URL, not from an address, so its text is
		// read from the shadow's last loaded data.
		assertTrue(shadowOf((WebView) notice.findViewById(R.id.goodsWeb)).getLastLoadDataWithBaseURL().data
				.contains("每户限购3份"));

		GridView commend = (GridView) group.findViewById(R.id.goodsdetail_commend_list);
		commend.performItemClick(null, 0, 0);
		Intent recommended = shadowOf(group).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), recommended.getComponent().getClassName());
		assertEquals("402", recommended.getAction());

		group.findViewById(R.id.group_bottom_button).performClick();
		waitFor(() -> group.isFinishing());
		Intent buy = shadowOf(group).getNextStartedActivity();
		// Worked checkout: goods 401 at amount 3 gives 3 × 29.90 = 89.70, and lisi has no address,
		// so a prompt to add one is shown.
		assertEquals("401|3", buy.getStringExtra(KCode.CARTID));
		Buy2Activity buy2 = Robolectric.buildActivity(Buy2Activity.class, buy).setup().get();
		assertEquals("￥89.70", text(buy2, R.id.buy2_goodsSumPrice));
		assertEquals("请先添加收货地址", text(buy2, R.id.buy2_shippingAddress));
	}

	@Test
	public void aVirtualGroupBuyIsCappedByTheVirtualLimit() throws Exception {
		shopper(LISI, 1002);
		JSONArray groups = backend.list("groupbuys");
		// Goods 302 is the virtual goods, and its group has upper_limit 10.
		groups.put(Backend.obj("groupbuy_id", 504, "goods_id", 302, "communityid", 2, "groupbuy_price", "19.90",
				"upper_limit", 10, "end_time", 1924948800L));
		try {
			GroupDetailActivity group = Robolectric.buildActivity(GroupDetailActivity.class,
					new Intent().setAction("504")).setup().get();
			waitFor(() -> text(group, R.id.group_goodsName).length() > 0);
			for (int i = 0; i < 4; i++) {
				group.findViewById(R.id.group_amount_add).performClick();
			}
			// Four adds still stop at 3 with the same toast, so the cap applies here although
			// upper_limit is 10.
			assertEquals("3", text(group, R.id.group_amount));
			assertEquals("仅限购买3份", ShadowToast.getTextOfLatestToast());
		} finally {
			// Removes the last element, the group appended above, which holds as long as nothing
			// else was added during the test.
			groups.remove(groups.length() - 1);
		}
	}
}
