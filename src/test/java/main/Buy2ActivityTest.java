package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvatix.uustore.R;

import mine.MyIndentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Buy2ActivityTest extends ShopTest {

	private static String text(Buy2Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buyNowShowsAddressStoreAndSumsThenTheOrderIsInTheList() throws Exception {
		shopper(ZHANGSAN, 1001);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().setAction("102")).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.goodsdetail_goodsName)).length() > 0);
		detail.findViewById(R.id.goodsdetail_amount_add).performClick();
		detail.findViewById(R.id.goodsdetail_bottom_button).performClick();
		waitFor(() -> detail.isFinishing());

		Buy2Activity buy = Robolectric.buildActivity(Buy2Activity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(text(buy, R.id.buy2_shippingAddress).startsWith("张三  13800000001"));
		ExpandableListView stores = (ExpandableListView) buy.findViewById(R.id.buy2_ExpandListView);
		View store = stores.getExpandableListAdapter().getGroupView(0, true, null, stores);
		assertEquals("优优自营", ((TextView) store.findViewById(R.id.buy2_tag_shopName)).getText());
		assertEquals("满99元免运费", ((TextView) store.findViewById(R.id.buy2_tag_freight)).getText());
		View goods = stores.getExpandableListAdapter().getChildView(0, 0, true, null, stores);
		assertEquals("x 2", ((TextView) goods.findViewById(R.id.buy2_child_goodsNum)).getText());
		assertEquals("￥39.80", text(buy, R.id.buy2_goodsSumPrice));
		assertEquals("￥10.00", text(buy, R.id.buy2_deliveryFee));
		assertEquals("￥49.80", text(buy, R.id.buy2_amountPayable));
		assertEquals("在线支付", text(buy, R.id.buy2_payMent));

		buy.findViewById(R.id.buy2_submit).performClick();
		waitFor(() -> buy.isFinishing());
		MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class,
				shadowOf(buy).getNextStartedActivity()).setup().get();
		String page = fetch(shadowOf((WebView) orders.findViewById(R.id.notice_webview)).getLastLoadedUrl());
		int start = page.indexOf("<div class=\"order\">");
		String newest = page.substring(start, page.indexOf("</div>", start));
		assertTrue(newest, newest.contains("海南香蕉 3斤</a> ￥19.90 x2"));
		assertTrue(newest, newest.contains("运费 ￥10.00 实付 ￥49.80"));
	}
}
