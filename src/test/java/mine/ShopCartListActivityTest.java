package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.belvatix.uustore.model.mShopCart;
import com.belvatix.uustore.util.KCode;
import com.belvatix.uustore.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import main.Buy2Activity;
import main.ShopActivity;
import main.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopCartListActivityTest extends ShopTest {

	private ShopCartListActivity activity;
	private ListView list;

	private int count() {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Position in the adapter of the row with that goods name. */
	private int row(String name) {
		for (int i = 0; i < count(); i++) {
			if (((mShopCart) list.getAdapter().getItem(i + 1)).getGoods_name().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private String sum() {
		return ((TextView) activity.findViewById(R.id.shopCart_bottom_sum)).getText().toString();
	}

	@Test
	public void selectChangeDeleteAndCheckOut() throws Exception {
		shopper(WANGWU, 1003);
		post(NetRestClient.API_SHOP_SHOPCART_ADD, "key=" + WANGWU + "&goods_id=106&quantity=1");
		post(NetRestClient.API_SHOP_SHOPCART_ADD, "key=" + WANGWU + "&goods_id=107&quantity=1");
		activity = Robolectric.buildActivity(ShopCartListActivity.class).setup().get();
		list = ((PullToRefreshListView) activity.findViewById(R.id.shopCart_RefreshListView)).getRefreshableView();
		waitFor(() -> row("厨房清洁剂 500ml") >= 0);
		int soap = row("洗衣液 3kg");
		mShopCart soapRow = (mShopCart) list.getAdapter().getItem(soap + 1);

		list.performItemClick(null, soap + 1, 0);
		assertEquals("￥" + StringUtils.double4(soapRow.getGoods_sum()), sum());
		View view = list.getAdapter().getView(soap + 1, null, list);
		assertTrue(((CheckBox) view.findViewById(R.id.shopCart_cb)).isChecked());
		String num = soapRow.getGoods_num();
		view.findViewById(R.id.shopCart_amount_add).performClick();
		waitFor(() -> !num.equals(soapRow.getGoods_num()));
		assertEquals(Integer.parseInt(num) + 1, Integer.parseInt(soapRow.getGoods_num()));
		assertEquals(32.9 * Integer.parseInt(soapRow.getGoods_num()), soapRow.getGoods_sum(), 0.001);
		assertEquals("￥" + soapRow.getGoods_sum(), sum());

		int cleaner = row("厨房清洁剂 500ml"), rows = count();
		list.getAdapter().getView(cleaner + 1, null, list).findViewById(R.id.shopCart_del).performClick();
		waitFor(() -> count() == rows - 1);
		assertEquals(-1, row("厨房清洁剂 500ml"));

		activity.findViewById(R.id.shopCart_bottom_button).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Buy2Activity.class.getName(), buy.getComponent().getClassName());
		assertTrue(buy.getBooleanExtra(KCode.IFCART, false));
		assertEquals(soapRow.getCart_id() + "|" + soapRow.getGoods_num(), buy.getStringExtra(KCode.CARTID));

		((CheckBox) activity.findViewById(R.id.shopCart_bottom_allSelect)).setChecked(true);
		double all = 0;
		for (int i = 0; i < count(); i++) {
			all += ((mShopCart) list.getAdapter().getItem(i + 1)).getGoods_sum();
		}
		assertEquals("￥" + all, sum());
		((CheckBox) activity.findViewById(R.id.shopCart_bottom_allSelect)).setChecked(false);
		assertEquals("￥0.0", sum());

		activity.findViewById(R.id.goshopping).performClick();
		assertEquals(ShopActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
