/*
 * Shows the banner layout and fills its banner view with three ShowTostAd entries. A list of URL
 * strings is built to the same length as the ad list, one entry per ad, and both lists are handed
 * to setAdList together.
 */
package banner;

import android.os.Bundle;

import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class activity_banner extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_banner);


		List<AdEntity> list = new ArrayList<AdEntity>();
		list.add(new ShowTostAd(activity_banner.this));
		list.add(new ShowTostAd(activity_banner.this));
		list.add(new ShowTostAd(activity_banner.this));
		ArrayList<String> url=new ArrayList<String>();
		for (int i=0;i<list.size();i++){
			url.add("http://baike.baidu.com/picture/3702/15341812/0/a8773912b31bb0515019d822327adab44aede0ff.html?fr=lemma&ct=single#aid=0&pic=a8773912b31bb0515019d822327adab44aede0ff");
		}
		((BannerAdView) findViewById(R.id.bannerAdView)).setAdList(list, url);
	}

}
