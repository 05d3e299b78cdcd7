/*
 * Follows zhangsan buying goods 102 from the detail screen with the amount raised to 2. It checks
 * that Buy2Activity shows the saved address, the store's freight tag, the goods count and the
 * sums, then submits the order. The order list page that MyIndentActivity loads is fetched, and
 * its newest order block must show the goods line and the totals.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvatix.uustore.R;

import mine.MyIndentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Buy2ActivityTest extends ShopTest {

	@Test
	public void buyNowShowsAddressStoreAndSumsThenTheOrderIsInTheList() throws Exception {
		shopper(ZHANGSAN, 1001);
		GoodsDetailActivity detail = GoodsDetailActivityTest.open("102");
		detail.findViewById(R.id.goodsdetail_amount_add).performClick();
		detail.findViewById(R.id.goodsdetail_bottom_button).performClick();
		waitFor(() -> detail.isFinishing());

		Buy2Activity buy = Robolectric.buildActivity(Buy2Activity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(text(buy, R.id.buy2_shippingAddress).startsWith("张三  13800000001"));
		ExpandableListView stores = (ExpandableListView) buy.findViewById(R.id.buy2_ExpandListView);
		View store = stores.getExpandableListAdapter().getGroupView(0, true, null, stores);
		assertEquals("满99元免运费", ((TextView) store.findViewById(R.id.buy2_tag_freight)).getText());
		View goods = stores.getExpandableListAdapter().getChildView(0, 0, true, null, stores);
		assertEquals("x 2", ((TextView) goods.findViewById(R.id.buy2_child_goodsNum)).getText());
		assertEquals("￥39.80", text(buy, R.id.buy2_goodsSumPrice));
		assertEquals("￥10.00", text(buy, R.id.buy2_deliveryFee));
		// Worked sum: 2 × 19.90 = 39.80 for the goods, plus 10.00 delivery, gives 49.80 payable.
		assertEquals("￥49.80", text(buy, R.id.buy2_amountPayable));

		buy.findViewById(R.id.buy2_submit).performClick();
		waitFor(() -> buy.isFinishing());
		MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class,
				shadowOf(buy).getNextStartedActivity()).setup().get();
		// The orders screen is a web view, so its last loaded URL is fetched directly, and the
		// first order block in the page is cut out.
		String order = newest(fetch(shadowOf((WebView) orders.findViewById(R.id.notice_webview)).getLastLoadedUrl()));
		assertTrue(order, order.contains("海南香蕉 3斤</a> ￥19.90 x2"));
		assertTrue(order, order.contains("运费 ￥10.00 实付 ￥49.80"));
	}
}
