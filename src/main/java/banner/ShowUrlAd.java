/*
 * Keeps EmptyAd's bitmap; a click sends an ACTION_VIEW intent for the stored url, so the app that
 * handles that url opens it.
 */
package banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 点击后用浏览器打开url的广告
 */
public class ShowUrlAd extends EmptyAd {

	private String url;

	public ShowUrlAd(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	public void responseClick() {
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
