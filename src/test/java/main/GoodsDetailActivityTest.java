/*
 * Tests the goods detail screen: open is shared with other store tests and builds the screen for a
 * goods id passed as the intent action. One test walks the price, the banner, the amount, the
 * favourite toggle, the cart, the description page and the recommendations. The other renames
 * goods 102 in the backend, buys it and restores the name.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.util.KCode;

import backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailActivityTest extends ShopTest {

	static GoodsDetailActivity open(String goodsId) {
		// The goods id travels as the intent action, and the wait on the name is there because the
		// details arrive in a later reply.
		GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().setAction(goodsId)).setup().get();
		waitFor(() -> text(a, R.id.goodsdetail_goodsName).length() > 0);
		return a;
	}

	private static void toast(String expected) {
		// Toasts follow asynchronous replies, so it waits for the latest toast text to match
		// instead of asserting it once.
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsTheGoodsAndItsFavouriteCartDescriptionAndRecommendations() throws Exception {
		shopper(LISI, 1002);
		GoodsDetailActivity detail = open("101");
		assertEquals("烟台红富士苹果 5斤", text(detail, R.id.goodsdetail_goodsName));
		assertEquals("￥39.9", text(detail, R.id.goodsdetail_goodsPrice));
		assertEquals("已售出230件", text(detail, R.id.goodsdetail_saleNum));
		assertEquals(3, ((ViewPager) detail.findViewById(R.id.banner_vp)).getAdapter().getCount());
		detail.findViewById(R.id.goodsdetail_amount_add).performClick();
		// A single add brings the amount to 2: 2 × 39.9 = 79.80 at the bottom.
		assertEquals("￥79.80", text(detail, R.id.goodsdetail_bottom_price));

		CheckBox favourite = (CheckBox) detail.findViewById(R.id.goodsdetail_collect);
		assertFalse(favourite.isChecked());
		favourite.performClick();
		toast("收藏成功");
		// A second window for the same goods starts out checked, so the favourite outlives this
		// view.
		assertTrue(((CheckBox) open("101").findViewById(R.id.goodsdetail_collect)).isChecked());
		favourite.performClick();
		toast("已取消收藏");

		detail.findViewById(R.id.goodsdetail_bottom_shopCart).performClick();
		toast("添加购物车成功");

		detail.findViewById(R.id.goodsdetail_xiangqing).performClick();
		GoodsWebActivity web = Robolectric.buildActivity(GoodsWebActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertTrue(fetch(shadowOf((WebView) web.findViewById(R.id.goodsWeb)).getLastLoadedUrl()).contains("脆甜多汁"));

		GridView commend = (GridView) detail.findViewById(R.id.goodsdetail_commend_list);
		View item = commend.getAdapter().getView(0, null, commend);
		assertEquals("海南香蕉 3斤", ((TextView) item.findViewById(R.id.goods_commend_goodsName)).getText());
		commend.performItemClick(item, 0, 0);
		// A recommended item opens its goods through the action, here 102.
		assertEquals("102", shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void buyingGoodsWhoseNameHoldsTheWordErrorOpensTheOrder() throws Exception {
		shopper(LISI, 1002);
		// The shared backend record is changed in place, and the finally block puts the old name
		// back.
		JSONObject goods = Backend.find(backend.list("goods"), "goods_id", "102");
		String name = goods.getString("goods_name");
		goods.put("goods_name", "程序员T恤 error 404");
		try {
			GoodsDetailActivity detail = open("102");
			detail.findViewById(R.id.goodsdetail_bottom_button).performClick();
			waitFor(() -> detail.isFinishing());
			Intent buy = shadowOf(detail).getNextStartedActivity();
			assertEquals(Buy2Activity.class.getName(), buy.getComponent().getClassName());
			// The cart id has the form goods id|quantity, here 102 with the default amount 1.
			assertEquals("102|1", buy.getStringExtra(KCode.CARTID));
		} finally {
			goods.put("goods_name", name);
		}
	}
}
