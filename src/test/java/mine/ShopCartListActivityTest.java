/*
 * Tests the shopping cart for a user whose cart is emptied first and then filled with six goods
 * through the cart-add API. The test selects a line, raises its quantity, deletes a selected line
 * and checks out with the selection. It then removes two lines with quick taps and toggles
 * select-all. Totals are read from the bottom bar and from the static LocalUser.ShopSumPrice.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.LocalUser;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mShopCart;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import main.ShopTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopCartListActivityTest extends ShopTest {

	/**
	 * Set once the cart activity is built; row() reads it.
	 */
	private ListView list;

	/** List position of the row with that goods name, -1 if none. */
	private int row(String name) {
		// Positions run from 1 to count(list) inclusive, skipping position 0 at the top of the
		// pull-to-refresh list.
		for (int i = 1; i <= count(list); i++) {
			if (((mShopCart) list.getAdapter().getItem(i)).getGoods_name().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void selectChangeDeleteAndCheckOut() throws Exception {
		shopper(WANGWU, 1003);
		JSONArray carts = backend.list("carts"); // other tests' lines out: the sums below are of this test's lines
		// Going backwards keeps each removal from shifting indexes that the loop has not yet
		// visited.
		for (int i = carts.length() - 1; i >= 0; i--) {
			if (carts.getJSONObject(i).optString("userid").equals("1003")) {
				carts.remove(i);
			}
		}
		post(NetRestClient.API_SHOP_SHOPCART_ADD, "key=" + WANGWU + "&goods_id=106&quantity=1");
		post(NetRestClient.API_SHOP_SHOPCART_ADD, "key=" + WANGWU + "&goods_id=107&quantity=1");
		for (String goods : new String[] { "101", "201", "102", "103" }) {
			post(NetRestClient.API_SHOP_SHOPCART_ADD, "key=" + WANGWU + "&goods_id=" + goods + "&quantity=1");
		}
		ShopCartListActivity activity = Robolectric.buildActivity(ShopCartListActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.shopCart_RefreshListView);
		list = refresh.getRefreshableView();
		waitFor(() -> row("厨房清洁剂 500ml") > 0);
		int soap = row("洗衣液 3kg");
		mShopCart soapRow = (mShopCart) list.getAdapter().getItem(soap);

		// The item click toggles the line's selection, so the bottom sum becomes this line's
		// total.
		list.performItemClick(null, soap, 0);
		assertEquals("￥" + StringUtils.double4(soapRow.getGoods_sum()), text(activity, R.id.shopCart_bottom_sum));
		View view = list.getAdapter().getView(soap, null, list);
		assertTrue(((CheckBox) view.findViewById(R.id.shopCart_cb)).isChecked());
		int num = Integer.parseInt(soapRow.getGoods_num());
		view.findViewById(R.id.shopCart_amount_add).performClick();
		waitFor(() -> Integer.parseInt(soapRow.getGoods_num()) == num + 1);
		// The line total is the unit price times the new quantity; for example a quantity raised
		// from 1 to 2 gives 32.9 × 2 = 65.8, compared within 0.001.
		assertEquals(32.9 * (num + 1), soapRow.getGoods_sum(), 0.001);
		assertEquals("￥" + StringUtils.double4(soapRow.getGoods_sum()), text(activity, R.id.shopCart_bottom_sum));

		int rows = count(list), cleaner = row("厨房清洁剂 500ml");
		// The cleaner line is selected before it is deleted, so the check below shows a deleted
		// line leaves the selected total.
		list.performItemClick(null, cleaner, 0);
		list.getAdapter().getView(cleaner, null, list).findViewById(R.id.shopCart_del).performClick();
		waitFor(() -> count(list) == rows - 1);
		assertEquals(soapRow.getGoods_sum(), LocalUser.ShopSumPrice, 0.001);

		activity.findViewById(R.id.shopCart_bottom_button).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Checkout starts the next screen only after a reply, hence the wait on peek before the
		// intent is taken.
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertTrue(buy.getBooleanExtra(KCode.IFCART, false));
		// The cart id is sent as cart_id|quantity, e.g. "…|2" when the quantity went from 1 to 2.
		assertEquals(soapRow.getCart_id() + "|" + (num + 1), buy.getStringExtra(KCode.CARTID));

		View soapDel = list.getAdapter().getView(row("洗衣液 3kg"), null, list).findViewById(R.id.shopCart_del);
		View broccoliDel = list.getAdapter().getView(row("新鲜西兰花 500g"), null, list).findViewById(R.id.shopCart_del);
		soapDel.performClick(); // both taps before the first reply
		broccoliDel.performClick();
		// Three lines are gone in total: the cleaner earlier, then these two.
		waitFor(() -> count(list) == rows - 3);
		assertEquals(-1, row("洗衣液 3kg"));
		assertEquals(-1, row("新鲜西兰花 500g"));
		CheckBox all = (CheckBox) activity.findViewById(R.id.shopCart_bottom_allSelect);
		all.setChecked(true);
		// Select-all sums the three lines left, each bought once.
		assertEquals("￥89.70", text(activity, R.id.shopCart_bottom_sum)); // 39.90 + 29.90 + 19.90, not exact as doubles
		all.setChecked(false);
		assertEquals("￥0.00", text(activity, R.id.shopCart_bottom_sum));
		// A pull-down refresh is checked last, with the list still holding rows.
		assertTrue(toldOfNoRows(list, () -> pullDown(refresh)));

		activity.findViewById(R.id.goshopping).performClick();
		assertEquals("main.ShopActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
