/*
 * Keeps EmptyAd's launcher-icon bitmap and turns a click into a short toast on the ad's context.
 */
package banner;

import android.content.Context;
import android.widget.Toast;

/**
 * 点击后弹出提示的广告
 */
public class ShowTostAd extends EmptyAd {

	public ShowTostAd(Context context) {
		super(context);
	}

	@Override
	public void responseClick() {
		Toast.makeText(mContext, "点击了广告", Toast.LENGTH_SHORT).show();
	}
}
