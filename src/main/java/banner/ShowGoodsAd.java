/*
 * A banner ad whose picture is always the launcher icon, decoded from resources, and whose click
 * opens the goods detail screen. The URL given to the constructor goes into the Intent as its
 * action string, not as an extra. getAdBitmapUrl supplies no network image and returns null.
 */
package banner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvatix.uustore.R;

import main.GoodsDetailActivity;

/**
 * 此类是一个带图片的类
 * 包含了图片显示还有点击事件等
 */
public class ShowGoodsAd extends AdEntity {

    private static final int DEFAULT_IMAGE = R.drawable.ic_launcher;
    String url;
    Context context;

    public ShowGoodsAd(Context context, String url) {
        super(context);
        this.url = url;
        this.context=context;
    }



    @Override
    public Bitmap getAdBitmap() {
        Resources res = mContext.getResources();
        return BitmapFactory.decodeResource(res, DEFAULT_IMAGE);
    }

    @Override
    public void responseClick() {
        Intent intent=new Intent(context,GoodsDetailActivity.class);
        intent.setAction(url);
        mContext.startActivity(intent);
    }

    @Override
    public Bitmap getAdBitmapUrl() {
        return null;
    }
}
