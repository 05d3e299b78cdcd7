/*
 * Covers GoodsListActivty opened for a category id or for the hot-list API address,
 * SearchGoodsActivity as the user types, and ShopActivity's paged list with its root and child
 * category popup. Row counts and names are read through the header-wrapping adapter, so data row
 * positions start at 1.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.http.NetRestClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The goods lists: a category's, the hot "more" list, the search and the shop browser. */
public class GoodsListActivtyTest extends ShopTest {

	private static String name(ListView list, int position) {
		// Builds a fresh row view and reads its goods name; position 0 is the refresh header, so
		// with one row the only goods sits at 1.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.goods_name)).getText()
				.toString();
	}

	/** The list screen as ServerFragment and HPFragment open it; its title comes from the extra or the address. */
	private static ListView open(String action, String title) {
		// The extra is always 洗衣, so the expected title shows which one wins. The category keeps
		// 洗衣, while the hot-list address brings its own title, 热卖商品.
		GoodsListActivty a = Robolectric.buildActivity(GoodsListActivty.class,
				new Intent().setAction(action).putExtra("title", "洗衣")).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.RefreshListView)).getRefreshableView();
		waitFor(() -> count(list) > 0);
		assertEquals(title, text(a, R.id.title));
		return list;
	}

	@Test
	public void aCategoryAndTheHotList() {
		shopper(LISI, 1002);
		ListView laundry = open("99", "洗衣");
		assertEquals(1, count(laundry));
		assertEquals("衬衣干洗券", name(laundry, 1));
		ListView hot = open(NetRestClient.API_MALL_HOME_HOTBUY, "热卖商品");
		assertEquals(3, count(hot));
		// A list's context is its activity, which is how the laundry list's pull-to-refresh view
		// is found again after the hot list was opened.
		PullToRefreshListView refresh = (PullToRefreshListView) ((Activity) laundry.getContext()).findViewById(R.id.RefreshListView);
		assertTrue(toldOfNoRows(laundry, () -> pullDown(refresh)));
	}

	@Test
	public void searchAsTheUserTypes() {
		shopper(LISI, 1002);
		SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		EditText text = (EditText) search.findViewById(R.id.search_view);
		text.setText("大"); // typed quickly: both requests are out before either reply is handled
		text.setText("大米");
		// One log line per request: both replies must have been handled before the count is
		// checked, and the list ends with the 2 rows of the later query.
		waitFor(() -> ShadowLog.getLogsForTag("商品数据>>").size() == 2);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		// The clicked result opens goods 403 through the intent action.
		assertEquals("403", shadowOf(search).getNextStartedActivity().getAction());
	}

	@Test
	public void shopBrowserWithTheTwoLevelCategories() {
		shopper(LISI, 1002);
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) shop.findViewById(R.id.shops_GoodsListView);
		ListView goods = refresh.getRefreshableView();
		waitFor(() -> count(goods) == 10);
		pullUp(refresh);
		// The first page has 10 rows; after pulling up, row 16 is 五常大米 5kg, so the second page was
		// appended below the first.
		waitFor(() -> count(goods) > 10);
		assertEquals("五常大米 5kg", name(goods, 16));
		assertTrue(toldOfNoRows(goods, () -> pullDown(refresh)));

		shop.findViewById(R.id.shops_class).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView roots = (ListView) popup.findViewById(R.id.rootcategory);
		ListView childs = (ListView) popup.findViewById(R.id.childcategory);
		// The popup loads 5 root categories; picking root 3 loads its 9 children, and child 2
		// relabels the filter to 洗车 and reloads the list.
		waitFor(() -> roots.getAdapter().getCount() == 5);
		roots.performItemClick(null, 3, 3);
		waitFor(() -> childs.getAdapter().getCount() == 9);
		assertTrue(toldOfNoRows(goods, () -> childs.performItemClick(null, 2, 2)));
		assertEquals("洗车", text(shop, R.id.shops_class));
		assertEquals("精致洗车券", name(goods, 1));
	}
}
