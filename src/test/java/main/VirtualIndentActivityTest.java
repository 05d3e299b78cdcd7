/*
 * Orders virtual goods as wangwu: from the detail screen of goods 302, with no cart button, to
 * VirtualIndentActivity, where a mobile number is entered and the order then appears in the
 * virtual order list page. The second test builds the screen from a buy2 reply posted by the test
 * itself and checks that a short number stops the order with a toast.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.KCode;

import mine.MyIndentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VirtualIndentActivityTest extends ShopTest {

	@Test
	public void virtualGoodsAreOrderedWithAMobileNumberAndShowInTheVirtualOrders() throws Exception {
		shopper(WANGWU, 1003);
		GoodsDetailActivity detail = GoodsDetailActivityTest.open("302");
		// Virtual goods cannot go in the cart, so that button is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.goodsdetail_bottom_shopCart).getVisibility());
		detail.findViewById(R.id.goodsdetail_amount_add).performClick();
		detail.findViewById(R.id.goodsdetail_bottom_button).performClick();
		waitFor(() -> detail.isFinishing());

		VirtualIndentActivity indent = Robolectric.buildActivity(VirtualIndentActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("阳光便利店", text(indent, R.id.vr_shopName));
		assertEquals("x2", text(indent, R.id.vr_goodsNum));
		// Worked total: 2 × 30.00 = 60.00.
		assertEquals("￥60.00", text(indent, R.id.vr_totalPrice));
		((EditText) indent.findViewById(R.id.vr_phone)).setText("13912345678");
		indent.findViewById(R.id.vr_Submitindent).performClick();
		waitFor(() -> indent.isFinishing());
		// No toast at all means the number passed the check and the order went through.
		assertNull(ShadowToast.getTextOfLatestToast());

		Intent next = shadowOf(indent).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isVirtual", false));
		MyIndentActivity orders = Robolectric.buildActivity(MyIndentActivity.class, next).setup().get();
		String order = newest(fetch(shadowOf((WebView) orders.findViewById(R.id.notice_webview)).getLastLoadedUrl()));
		assertTrue(order, order.contains("精致洗车券</a> ￥30.00 x2"));
		assertTrue(order, order.contains("手机 13912345678 实付 ￥60.00"));
	}

	@Test
	public void aWrongMobileNumberIsRefusedBeforeAnyOrder() throws Exception {
		shopper(WANGWU, 1003);
		// The test posts the buy2 request itself and passes the reply as the BUY2JSON extra, just
		// as the detail screen would.
		String buy2 = post(NetRestClient.API_SHOP_VR_BUY2, "key=" + WANGWU + "&goods_id=301&quantity=1");
		VirtualIndentActivity indent = Robolectric.buildActivity(VirtualIndentActivity.class,
				new Intent().putExtra(KCode.BUY2JSON, buy2)).setup().get();
		((EditText) indent.findViewById(R.id.vr_phone)).setText("1391234");
		indent.findViewById(R.id.vr_Submitindent).performClick();
		// A seven-digit number is refused with a toast before any request, and no screen is
		// started.
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(indent).getNextStartedActivity());
	}
}
