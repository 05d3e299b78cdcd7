/*
 * Exercises the orders web page. open() loads the page and takes its newest order, and follow()
 * acts out a tap on one of its links. The tests buy goods through the buy APIs, then follow the
 * goods and payment links. For each of the two payment choices, the dialog item picked decides the
 * result: a payment page for item 0, and a toast for item 1 that reports unpaid or paid. A third
 * test checks a virtual order's codes and their expiry.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.util.CommonUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import main.ShopTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyIndentActivityTest extends ShopTest {

	private MyIndentActivity activity;
	private WebView web;

	/** The orders page; returns its newest order. */
	private String open(boolean virtual) throws Exception {
		// isVirtual decides whether the page lists ordinary or virtual orders.
		activity = Robolectric.buildActivity(MyIndentActivity.class,
				new Intent().putExtra("isVirtual", virtual)).setup().get();
		web = (WebView) activity.findViewById(R.id.notice_webview);
		// The URL the WebView loaded last is fetched again so the test can read the order markup
		// the page received.
		return newest(fetch(shadowOf(web).getLastLoadedUrl()));
	}

	/** The user taps a link of the page. */
	private void follow(String url) {
		// Calling shouldOverrideUrlLoading directly acts out a link tap, letting the activity's
		// WebViewClient start screens or show dialogs.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	private void payByWeChat(String order, String expected) {
		// Resetting first keeps an earlier toast with the same text from satisfying the wait.
		ShadowToast.reset();
		follow(link(order, "member_payment"));
		// Item 1 of the payment dialog is the second payment option, which reports its outcome as
		// a toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ordersLinkTheGoodsAndBothPaymentsTellTheyAreUnpaid() throws Exception {
		shopper(ZHANGSAN, 1001);
		String paySn = new JSONObject(post(NetRestClient.API_SHOP_BUY2, "key=" + ZHANGSAN
				+ "&cart_id=105|1&address_id=1")).getJSONObject("datas").getString("pay_sn");
		String order = open(false);
		assertTrue(order, order.contains("原木抽纸 24包") && order.contains("待付款"));

		follow(link(order, "product_detail"));
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals("main.GoodsDetailActivity", goods.getComponent().getClassName());
		// The goods screen receives the goods id as its intent action.
		assertEquals("105", goods.getAction());

		follow(link(order, "member_payment"));
		// Item 0 loads a payment page in the same WebView, so the last loaded URL now points at
		// it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String payment = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(payment, payment.contains("原木抽纸 24包") && payment.contains("应付 ￥55.00") && payment.contains("未支付"));

		payByWeChat(order, "订单未支付: 原木抽纸 24包 ￥55.00");
		// The order stays unpaid until WXAPIFactory.pay is called with the pay_sn that the buy
		// call returned; after that the same flow reports success.
		WXAPIFactory.pay(paySn);
		payByWeChat(order, "微信支付成功");
	}

	@Test
	public void weChatIsAskedForTheWholeAmount() throws Exception {
		shopper(ZHANGSAN, 1001);
		post(NetRestClient.API_SHOP_BUY2, "key=" + ZHANGSAN + "&cart_id=103|1,104|1&address_id=1");
		payByWeChat(open(false), "订单未支付: 新鲜西兰花 500g ￥32.30"); // 32.3 * 100 is 3229.999… as a double
	}

	@Test
	public void virtualOrdersShowTheirCodesWithExpiry() throws Exception {
		shopper(ZHANGSAN, 1001);
		post(NetRestClient.API_SHOP_VR_BUY3, "key=" + ZHANGSAN + "&goods_id=303&quantity=2&buyer_phone=13800000001");
		String order = open(true);
		payByWeChat(order, "虚拟订单未支付: 家政保洁 2小时 ￥160.00");

		follow(link(order, "vr_order_indate_code_list"));
		VrCodeActivity codes = Robolectric.buildActivity(VrCodeActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = (ListView) codes.findViewById(R.id.mlistview);
		// The quantity of 2 in the virtual buy gives two code rows.
		waitFor(() -> list.getAdapter().getCount() == 2);
		TextView deadline = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.vrcode_deadline);
		// The expected text is built with the app's own formatter from the seconds value, so only
		// the prefix and the timestamp are fixed here.
		assertEquals("截止至: " + CommonUtil.formatTime(1893427140L), deadline.getText());
	}
}
