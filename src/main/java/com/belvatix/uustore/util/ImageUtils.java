/*
 * Loads a bitmap from a local path and saves a bitmap to a path, choosing the format from the file
 * extension.
 */
package com.belvatix.uustore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	// 读取本地图片, 读不到时返回null
	public static Bitmap getBitmapByPath(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 保存图片, .png存为PNG, 其余存为JPEG
	 */
	public static void saveImageToSD(String path, Bitmap bitmap, int quality)
			throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		// Creates missing parent folders; failure to create them is reported as an IOException
		// before any file is opened.
		if (dir != null && !dir.exists() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		// The extension test ignores case, so ".PNG" also saves as PNG; PNG is lossless and
		// ignores quality.
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(format, quality, out))
				throw new IOException("cannot write " + path);
			out.flush();
		} finally {
			// The stream is closed even when compress fails and the IOException is thrown.
			out.close();
		}
	}
}
