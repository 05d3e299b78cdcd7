/*
 * Shows one flea-market listing, received as a serialized mFleaMarket under the extra "market".
 * onCreate prepares the image loader and its options, finds the views in InitView, and then fills
 * them in initData. InitView must run before initData, which writes to the fields it sets. The
 * image is loaded with rounded corners, or its whole area is hidden when the listing has none.
 */
package server;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.belvatix.uustore.R;
import com.belvatix.uustore.base.BaseActivity;
import com.belvatix.uustore.model.mFleaMarket;

public class FleaMarketDetailsActivity extends BaseActivity {
	private TextView tv_content, tv_linkType, tv_linkNumber, tv_price, tv_name,
			tv_title;
	private ImageView imageView;
	private LinearLayout img_layout;
	ImageLoader mImageLoader;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_fleadetail);
		mImageLoader = ImageLoader.getInstance();
		// Shows a placeholder while loading and an error drawable on failure, and caches in memory
		// and on disk. Corners are rounded with radius 5, and RGB_565 uses 2 bytes per pixel
		// instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageOnFail(R.drawable.loading_error).cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		InitView();
		initData();

	}

	private void InitView() {

		tv_linkNumber = (TextView) findViewById(R.id.fleamarket_phone);
		tv_name = (TextView) findViewById(R.id.fleamarket_name);
		tv_content = (TextView) findViewById(R.id.fleamarket_content);
		tv_price = (TextView) findViewById(R.id.fleamarket_price);
		tv_title = (TextView) findViewById(R.id.fleamarket_title);
		tv_linkType = (TextView) findViewById(R.id.fleamarket_phoneTag);
		imageView = (ImageView) findViewById(R.id.fleamarket_img);
		img_layout = (LinearLayout) findViewById(R.id.fleamarket_img_layout);
	}

	private void initData() {
		mFleaMarket market = new mFleaMarket();
		// The new instance created above is replaced at once. If the extra is absent, market is
		// null and the next line throws.
		market =(mFleaMarket) getIntent().getSerializableExtra("market");
		SetTitle(market.getTitle());
		tv_linkNumber.setText(market.getConnectnumber());
		tv_linkType.setText(type4(market.getConnecttype()));
		tv_name.setText(market.getName());
		tv_content.setText(market.getContent());
		tv_price.setText("价格: " + market.getPrice());
		tv_title.setText(market.getTitle());
		tv_content.setText(market.getContent());
		// The listing screen stores the JSON image value with getString, so no image arrives as
		// the text "null". In that case the image's whole layout is removed with GONE.
		if (!"null".equals(market.getImage())) {
			mImageLoader.displayImage(market.getImage(), imageView, options);
		} else {
			img_layout.setVisibility(View.GONE);
		}
	}

	// Maps the contact type key to its display label
	private String type4(String connectType) {
		// Unknown keys come back unchanged; for example, "email" is shown as "email". A null type
		// throws at the first equals.
		if (connectType.equals("mobile")) {
			connectType = "手机:";
		} else if (connectType.equals("qq")) {
			connectType = "QQ:";
		} else if (connectType.equals("wechat")) {
			connectType = "微信:";
		} else if (connectType.equals("aliwangwang")) {
			connectType = "阿里旺旺:";
		}
		return connectType;
	}

}
