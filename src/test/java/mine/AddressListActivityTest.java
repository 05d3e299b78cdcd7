/*
 * Drives the address-book screens end to end against the test backend. The first test adds an
 * address through the province, city and county pickers, edits the seeded one and deletes the
 * added one. The second adds three rows straight into the backend and taps delete twice in quick
 * succession. The third submits the form with no region picked. Each flow starts with login(),
 * opens screens through next() and hands results back with receiveResult, so the list reloads from
 * the backend.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatix.uustore.R;
import com.belvatix.uustore.model.mAddressInfo;

import backend.Backend;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddressListActivityTest extends MineTest {

	/** Row whose address is `address`, or -1 */
	private static int at(ListView list, String address) {
		// Compares `address` against each item's address, so an item with no address never
		// matches. -1 means the row is absent, which the tests use to prove a deletion or an edit.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (address.equals(((mAddressInfo) list.getAdapter().getItem(i)).getAddress())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * getView with no convertView inflates a fresh row from the adapter's current item, so the
	 * text reflects the data after a reload rather than any row on screen.
	 */
	private static String text(ListView list, int pos, int id) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	private static void fill(AddressAddActivity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** The user taps the delete icon of the row whose address is `address` */
	private static void delete(ListView list, String address) {
		list.getAdapter().getView(at(list, address), null, list).findViewById(R.id.address_item_delete).performClick();
	}

	@Test
	public void addsThroughTheRegionPickerEditsAndDeletes() {
		login();
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.mlistview);
		// The list fills asynchronously, so the wait for the seeded address must come before any
		// row is read.
		waitFor(() -> at(list, "天河路100号") >= 0);
		assertEquals("广东省 广州市 天河区天河路100号", text(list, at(list, "天河路100号"), R.id.address_item_address));

		addresses.findViewById(R.id.right_text).performClick();
		// The intent is peeked before next() takes it off the started queue, because receiveResult
		// later needs the original intent to route the result back to the list.
		Intent addIntent = shadowOf(addresses).peekNextStartedActivityForResult().intent;
		AddressAddActivity add = next(addresses, AddressAddActivity.class);
		fill(add, R.id.ad_editName, "赵六");
		fill(add, R.id.ad_editMobile, "13800000004");
		fill(add, R.id.ad_editAddress, "中关村大街1号");
		add.findViewById(R.id.ad_selectAddress).performClick();
		ADProvinceListview province = next(add, ADProvinceListview.class);
		pick(province, "北京市");
		ADCityListview2 city = next(province, ADCityListview2.class);
		pick(city, "北京市");
		pick(next(city, ADCountryListview3.class), "海淀区");
		// Idling the main looper delivers the picker screens' results back to the form before its
		// county field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("海淀区", ((TextView) add.findViewById(R.id.ad_textCountry)).getText().toString());
		add.findViewById(R.id.ad_addButton).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
		// Result code 100 is what makes the list reload. The new row is expected with the picked
		// region joined in front of the street.
		assertTrue(toldOfNoRows(list, () -> shadowOf(addresses).receiveResult(addIntent, 100, null)));
		waitFor(() -> at(list, "中关村大街1号") >= 0);
		assertEquals("北京市 北京市 海淀区中关村大街1号", text(list, at(list, "中关村大街1号"), R.id.address_item_address));

		int seeded = at(list, "天河路100号");
		// Tapping the seeded row opens the same form in edit mode, prefilled with that address.
		list.performItemClick(list.getAdapter().getView(seeded, null, list), seeded, seeded);
		Intent editIntent = shadowOf(addresses).peekNextStartedActivityForResult().intent;
		AddressAddActivity edit = next(addresses, AddressAddActivity.class);
		assertEquals("修改地址", ((TextView) edit.findViewById(R.id.title)).getText().toString());
		assertEquals("天河路100号", ((EditText) edit.findViewById(R.id.ad_editAddress)).getText().toString());
		fill(edit, R.id.ad_editAddress, "天河路200号");
		edit.findViewById(R.id.ad_addButton).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		shadowOf(addresses).receiveResult(editIntent, 100, null);
		waitFor(() -> at(list, "天河路200号") >= 0);
		// The old text must be gone, which shows the edit replaced the address instead of adding a
		// second one.
		assertEquals(-1, at(list, "天河路100号"));

		int added = at(list, "中关村大街1号");
		list.getAdapter().getView(added, null, list).findViewById(R.id.address_item_delete).performClick();
		waitFor(() -> at(list, "中关村大街1号") < 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void twoQuickDeletesRemoveTheAddressesTapped() {
		login();
		// The rows are put straight into the backend's shared address list under the logged-in
		// user, so the screen loads them without going through the form.
		JSONArray all = backend.list("addresses");
		for (int id = 91; id <= 93; id++) {
			all.put(Backend.obj("address_id", id, "userid", 1004, "true_name", "赵六", "mob_phone", "13800000004",
					"city_id", 440100, "area_id", 440106, "area_info", "广东省 广州市 天河区", "address", "体育西路" + id + "号"));
		}
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.mlistview);
		waitFor(() -> at(list, "体育西路93号") >= 0);
		int rows = list.getAdapter().getCount();
		delete(list, "体育西路91号"); // no reply is handled before the second tap
		delete(list, "体育西路92号");
		// The count must drop by exactly two, so each quick tap must have removed its own row and
		// no neighbour.
		waitFor(() -> list.getAdapter().getCount() == rows - 2);
		assertEquals(-1, at(list, "体育西路92号"));
		delete(list, "体育西路93号");
		waitFor(() -> at(list, "体育西路93号") < 0);
	}

	@Test
	public void addingWithNoRegionPickedAsksForTheRegion() {
		login();
		// The form is opened on its own, with no list behind it and no region chosen.
		AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
		fill(add, R.id.ad_editName, "赵六");
		fill(add, R.id.ad_editMobile, "13800000004");
		fill(add, R.id.ad_editAddress, "中关村大街2号");
		add.findViewById(R.id.ad_addButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先选择城市列表", ShadowToast.getTextOfLatestToast());
		// A missing region must stop the submit with a toast and leave the form open.
		assertFalse(add.isFinishing());
	}
}
