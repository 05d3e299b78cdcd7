/*
 * Posts a flea-market item with a contact type and picture, then follows it into the paged list
 * and the details screen. A second test adds an item straight into the backend's flea list to
 * check that a recycled row clears a price it no longer has, and a third checks that a pull-down
 * reports dropped rows.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mFleaMarket;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FleamarketsActivityTest extends AppTest {

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void postsAnItemWithPictureThatTheListAndDetailsShow() {
		living(1, 1, 1);
		FleamarketsActivity market = Robolectric.buildActivity(FleamarketsActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) market.findViewById(R.id.RefreshListView);
		ListView list = refresh.getRefreshableView();
		ListAdapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds ten items.
		waitFor(() -> items.getCount() == 10);

		market.findViewById(R.id.right_text).performClick();
		AddFleaActivity add = Robolectric.buildActivity(AddFleaActivity.class,
				shadowOf(market).getNextStartedActivity()).setup().get();
		type(add, R.id.fleamarket_add_title, "台灯出售");
		type(add, R.id.fleamarket_add_content, "护眼台灯, 用了一年.");
		type(add, R.id.fleamarket_add_price, "45");
		type(add, R.id.fleamarket_add_name, "何先生");
		// The contact is free text, paired with the contact type chosen next.
		type(add, R.id.fleamarket_add_phone, "he_lamp");
		add.findViewById(R.id.fleamarket_add_phoneTag).performClick();
		// Item 2 of the contact dialog sets the tag text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("微信", text(add.getWindow().getDecorView(), R.id.fleamarket_add_phoneTag));
		add.findViewById(R.id.fleamarket_add_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The picture request is started for a result, so it is read from the for-result queue.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		// A 20 by 20 bitmap under "data" stands for the cropped picture.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		add.findViewById(R.id.fleamarket_add_btn).performClick();
		waitFor(add::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// A pull-down reloads the first page: still ten items, with the new one on top.
		pullDown(refresh);
		waitFor(() -> items.getCount() == 10 && "台灯出售".equals(((mFleaMarket) items.getItem(0)).getTitle()));
		// A pull-up appends the next page after the first ten.
		pullUp(refresh);
		waitFor(() -> items.getCount() > 10);

		// Row view for wrapped index 0, clicked at list position 1 because of the header.
		list.performItemClick(items.getView(0, null, list), 1, 1);
		FleaMarketDetailsActivity details = Robolectric.buildActivity(FleaMarketDetailsActivity.class,
				shadowOf(market).getNextStartedActivity()).setup().get();
		View v = details.getWindow().getDecorView();
		// The details screen adds a colon to the chosen contact type.
		assertEquals("微信:", text(v, R.id.fleamarket_phoneTag));
		assertEquals("he_lamp", text(v, R.id.fleamarket_phone));
		assertEquals("价格: 45", text(v, R.id.fleamarket_price));
		assertEquals(View.VISIBLE, details.findViewById(R.id.fleamarket_img_layout).getVisibility());
	}

	@Test
	public void aRecycledRowOfAnItemWithoutPriceShowsNone() throws Exception {
		// Adds an item with an empty price and image straight to the backend's flea list for
		// community 2.
		backend.list("flea").put(new JSONObject().put("id", 99).put("CommunityId", 2).put("title", "旧沙发")
				.put("content", "价格面议.").put("price", "").put("name", "蒋先生").put("createtime", "2024-05-13 09:00")
				.put("image", "").put("connecttype", "mobile").put("connectnumber", "13800000023"));
		living(2, 1, 1);
		FleamarketsActivity market = Robolectric.buildActivity(FleamarketsActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) market.findViewById(R.id.RefreshListView)).getRefreshableView();
		ListAdapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Community 2 then holds two items, in an order the test does not fix.
		waitFor(() -> items.getCount() == 2);
		// Finds which index holds the priceless item, so the other index is the priced one.
		int sofa = "旧沙发".equals(((mFleaMarket) items.getItem(0)).getTitle()) ? 0 : 1;
		// Builds the priced row first so its price text is set.
		View row = items.getView(1 - sofa, null, list);
		assertEquals("售价:40", text(row, R.id.goods_price));
		// Passing that row as convertView for the priceless item must clear the old price, not
		// leave it showing.
		assertEquals("", text(items.getView(sofa, row, list), R.id.goods_price));
	}

	@Test
	public void pullDownTellsTheListItsRowsWereDropped() {
		living(1, 1, 1);
		FleamarketsActivity market = Robolectric.buildActivity(FleamarketsActivity.class).setup().get();
		PullToRefreshListView refresh = (PullToRefreshListView) market.findViewById(R.id.RefreshListView);
		assertTrue(toldOfNoRows(refresh.getRefreshableView(), () -> pullDown(refresh)));
	}
}
