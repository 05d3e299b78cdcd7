/*
 * Base type for one banner ad: it keeps the Context given at construction, supplies default title
 * and id values and an empty click handler, and leaves both bitmap getters for subclasses to
 * implement.
 */
package banner;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 关于轮播广告的实体类
 * 使用方法:
 * 1.继承此类
 * 2.复写getAdBitmap()或者getAdBitmapUrl()方法
 * 3.复写responseClick()方法
 */
public abstract class AdEntity {


    protected Context mContext;

    public AdEntity(Context context) {
        mContext = context;
    }

    final Context getContext() {
        return mContext;
    }


    public String getAdTitle() {
        return "";
    }

    public String getAdId() {
        // Returns null unless a subclass overrides it, so callers must handle a missing id.
        return null;
    }

    /**
     * 点击的回调函数,当广告控件被点击时触发此方法
     */
    public void responseClick() {

    }

    /**
     * 获得广告的图片
     *
     * @return Bitmap对象
     */
    public abstract Bitmap getAdBitmap();

    /**
     * 获得从网络加载的广告图片
     *
     * @return Bitmap对象
     */
    public abstract Bitmap getAdBitmapUrl();


}
