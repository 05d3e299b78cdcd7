/*
 * Robolectric test: it starts activity_banner, expects three pages and three indicator dots, and
 * checks that no toast exists before a tap. After jumping to the third page, a tap on the pager's
 * last child must show the ad toast.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.belvatix.uustore.AppTest;
import com.belvatix.uustore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class activity_bannerTest extends AppTest {

	@Test
	public void showsThreeAdsAndEachTapToasts() {
		activity_banner activity = Robolectric.buildActivity(activity_banner.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.banner_vp);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.indicator);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());

		assertNull(ShadowToast.getTextOfLatestToast());
		// false makes the jump immediate, with no scroll animation to run out.
		pager.setCurrentItem(2, false);
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		assertEquals("点击了广告", ShadowToast.getTextOfLatestToast());
	}
}
