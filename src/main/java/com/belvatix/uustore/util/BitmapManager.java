/*
 * Loads bitmaps into ImageViews in three steps: a memory cache, a file under an "icon" folder on
 * external storage, then a download on a shared five-thread pool. The imageViews map holds the
 * latest url asked for each view, and each download's result is posted back through a Handler and
 * applied only if that view still wants the same url. The plain path keeps soft references shared
 * by all instances. The "cut" path keeps strong references in cutCache, which clearCutCache
 * recycles and nulls until the next loadCutBitmap rebuilds it. Downloaded images are written to
 * the icon folder so later loads read them from disk.
 */
package com.belvatix.uustore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapManager {
	/** Written by the pool's threads and read on the UI thread, so it is synchronized. */
	private static Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Shared by every instance; with five threads busy, further jobs wait in the pool's queue.
	 */
	private static ExecutorService pool = Executors.newFixedThreadPool(5);
	/**
	 * Maps each view to the url it last asked for; weak keys let entries disappear once a view is
	 * garbage collected, and the handlers compare against this value before touching a view.
	 */
	private static Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Holds strong references and is not synchronized; it is read and written only by
	 * loadCutBitmap, clearCutCache and the cut handler, never by pool threads.
	 */
	private static HashMap<String, Bitmap> cutCache = new HashMap<String, Bitmap>();
	/**
	 * Shown while a download is pending; it may be null if never set.
	 */
	private Bitmap defaultBmp;

	public BitmapManager() {
	}

	public BitmapManager(Bitmap def) {
		this.defaultBmp = def;
	}

	public void setDefaultBmp(Bitmap bmp) {
		this.defaultBmp = bmp;
	}

	/**
	 * Width and height of 0 mean the download is not rescaled.
	 */
	public void loadBitmap(String url, ImageView imageView) {
		loadBitmap(url, imageView, this.defaultBmp, 0, 0);
	}

	public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp) {
		loadBitmap(url, imageView, defaultBmp, 0, 0);
	}

	/**
	 * Width and height rescale the download only when both are above zero. A bitmap read from disk
	 * here is shown but not put in the soft cache, so the next call reads the file again.
	 */
	public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp,
			int width, int height) {
		// 设置此imageView最新的要求显示的url，之前老的请求将不再继续
		imageViews.put(imageView, url);
		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String filename = FileUtils.getFileName(url);
			String filepath = Environment.getExternalStorageDirectory()
					+ "/icon/" + filename;
			File file = new File(filepath);
			// The file is decoded on the calling thread, so a large file delays it.
			if (file.exists()) {
				Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
				imageView.setImageBitmap(bmp);
			} else {
				imageView.setImageBitmap(defaultBmp);
				queueJob(url, imageView, width, height);
			}
		} else {
			imageView.setImageBitmap(defaultBmp);
			queueJob(url, imageView, width, height);
		}
	}

	/**
	 * Recycles every cached cut bitmap, so views should no longer be showing them when this is
	 * called; recycled bitmaps can't be drawn.
	 */
	public static void clearCutCache() {
		if (cutCache != null) {
			Iterator<String> iter = cutCache.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				Bitmap val = cutCache.get(key);
				if (val != null && !val.isRecycled()) {
					val.recycle();
				}
			}
			Runtime.getRuntime().gc();
			cutCache.clear();
			// Null marks the cache as released: loadCutBitmap builds a new map, and until then the
			// cut handler neither caches nor saves.
			cutCache = null;
		}
	}

	/**
	 * Only urls ending in ".png" or ".jpg" are loaded. Others get the default bitmap, and the
	 * view's earlier url is dropped from imageViews so that its pending download no longer
	 * replaces it. With fullshow false the view is resized to the bitmap's aspect ratio.
	 */
	public void loadCutBitmap(final String url, final ImageView imageView,
			final boolean fullshow) {
		if (!(url.endsWith(".png") || url.endsWith(".jpg"))) {
			imageViews.remove(imageView);
			imageView.setImageBitmap(defaultBmp);
			return;
		}
		// Rebuilds the map after clearCutCache has nulled it.
		if (cutCache == null) {
			cutCache = new HashMap<String, Bitmap>();
		}
		imageViews.put(imageView, url);
		Bitmap bitmap = cutCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (!fullshow)
				scaleWH(imageView, bitmap);
		} else if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String filename = FileUtils.getFileName(url);
			String filepath = Environment.getExternalStorageDirectory()
					+ "/icon/" + filename;
			File file = new File(filepath);
			if (file.exists()) {
				Bitmap bmp = ImageUtils.getBitmapByPath(filepath);
				imageView.setImageBitmap(bmp);
				if (!fullshow)
					scaleWH(imageView, bmp);
				// Unlike the plain path, a disk hit is kept here, so the next call for this url
				// skips the file.
				cutCache.put(url, bmp);
			} else {
				imageView.setImageBitmap(defaultBmp);
				queueCutJob(url, imageView, fullshow);
			}
		} else {
			imageView.setImageBitmap(defaultBmp);
			queueCutJob(url, imageView, fullshow);
		}
	}

	/**
	 * Always downloads at full size (0, 0). The result is shown only if the view still wants this
	 * url, and it is cached and saved at quality 80 only while cutCache is not null.
	 */
	public void queueCutJob(final String url, final ImageView imageView,
			final boolean fullshow) {
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, and handleMessage runs there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setImageBitmap((Bitmap) msg.obj);
						if (!fullshow)
							scaleWH(imageView, (Bitmap) msg.obj);
						if (cutCache != null) {
							cutCache.put(url, (Bitmap) msg.obj);
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								try {
									String filename = FileUtils
											.getFileName(url);
									String filepath = Environment
											.getExternalStorageDirectory()
											+ "/icon/" + filename;
									ImageUtils.saveImageToSD(filepath,
											(Bitmap) msg.obj, 80);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		};
		pool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = downloadBitmap(url, 0, 0);
				// A failed download sends nothing, so the view keeps the default bitmap.
				if (message.obj != null) {
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Fixes the height at 170 dp and keeps the bitmap's aspect ratio: with density 2 and a 400x200
	 * bitmap, height is 340 and width is 340*400/200 = 680. The view must already have layout
	 * params.
	 */
	private void scaleWH(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			float scale = imageView.getContext().getResources()
					.getDisplayMetrics().density;
			ViewGroup.LayoutParams param = imageView.getLayoutParams();
			param.height = (int) (170 * scale);
			param.width = (int) ((double) (170 * scale) * bitmap.getWidth() / bitmap
					.getHeight());
			imageView.setLayoutParams(param);
		}
	}

	private Bitmap createReflection(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// Takes the lower half of the source, flipped vertically.
		Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height / 2,
				width, height / 2, matrix, false);
		// The output is one fifth taller than the source: a 100x100 bitmap gives 100x120, so of
		// the 50 flipped rows drawn from y=101 only 19 fit.
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
				height / 5 + height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Paint defaultPaint = new Paint();
		canvas.drawRect(0, height, width, height + 1, defaultPaint);
		canvas.drawBitmap(reflectionImage, 0, height + 1, null);
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, bitmap.getHeight(), 0,
				bitmapWithReflection.getHeight() + 1, 0x70ffffff, 0x00ffffff,
				Shader.TileMode.MIRROR);
		paint.setShader(shader);
		// DST_IN keeps the drawn pixels and multiplies their alpha by the gradient, fading the
		// reflection from alpha 0x70 to 0 down the added strip.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width,
				bitmapWithReflection.getHeight() + 1, paint);
		return bitmapWithReflection;
	}

	/**
	 * Returns null when the url was never cached or the garbage collector has cleared its soft
	 * reference.
	 */
	public Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		if (cache.containsKey(url)) {
			bitmap = cache.get(url).get();
		}
		return bitmap;
	}

	/**
	 * Same flow as queueCutJob, but passes width and height to the download, saves at quality 100
	 * and keeps no strong cache.
	 */
	public void queueJob(final String url, final ImageView imageView,
			final int width, final int height) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						imageView.setImageBitmap((Bitmap) msg.obj);
						try {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								String filename = FileUtils.getFileName(url);
								String filepath = Environment
										.getExternalStorageDirectory()
										+ "/icon/" + filename;
								ImageUtils.saveImageToSD(filepath,
										(Bitmap) msg.obj, 100);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		pool.execute(new Runnable() {
			public void run() {
				Message message = Message.obtain();
				message.obj = downloadBitmap(url, width, height);
				if (message.obj != null) {
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * Runs on a pool thread. A scaled result is cached under the plain url, so a later request for
	 * the same url gets that size whatever size it asks for.
	 */
	private Bitmap downloadBitmap(String url, int width, int height) {
		Bitmap bmp = getNetBitmap(url, true);
		if (bmp == null) {
			bmp = null;
		} else {
			if (width > 0 && height > 0) {
				bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
			}
			cache.put(url, new SoftReference<Bitmap>(bmp));
		}
		return bmp;
	}

	/** Out of memory, it frees what it can and tries once more if retry is true. */
	private Bitmap getNetBitmap(String urlStr, boolean retry) {
		URL url;
		HttpURLConnection conn;
		Bitmap bitmap = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			// Sets only the connect timeout, 8 seconds; reading the stream has no limit set here.
			conn.setConnectTimeout(8 * 1000);
			InputStream inStream = conn.getInputStream();
			// Returns null when the data can't be decoded; any other exception is swallowed and
			// also gives null.
			bitmap = BitmapFactory.decodeStream(inStream);
			inStream.close();
			conn.disconnect();
		} catch (OutOfMemoryError e) {
			Runtime.getRuntime().gc();
			// Passing false stops the recursion, so at most two attempts are made.
			if (retry)
				bitmap = getNetBitmap(urlStr, false);
		} catch (Exception e) {
		}
		return bitmap;
	}
}
