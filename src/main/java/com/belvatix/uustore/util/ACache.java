/*
 * Stores JSON objects on disk under string keys, one file per key inside the app cache directory.
 * Writes put a deadline line and then the JSON text. Reads parse that line first, delete the file
 * and return null once the deadline has passed, and otherwise rebuild the JSONObject. Any read
 * failure is reported as null, the same as a missing key.
 */
package com.belvatix.uustore.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件缓存, 放在应用的cache目录下. 每个键一个文件: 第一行为过期时间(毫秒, 0表示不过期), 其后为json.
 */
public class ACache {

	/**
	 * Every cache file lives directly in this folder, named by the MD5 of its key.
	 */
	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	/**
	 * mkdirs returns false when the folder already exists, which is why its result is not checked.
	 */
	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, JSONObject value) {
		write(key, 0, value);
	}

	// saveTime 为有效时间(秒)
	public void put(String key, JSONObject value, int saveTime) {
		// The long literal keeps the multiply in 64 bits; saveTime 3600 gives now + 3600000 ms. A
		// saveTime of 0 gives a deadline of now, which expires on the next read.
		write(key, System.currentTimeMillis() + saveTime * 1000L, value);
	}

	/**
	 * 没有缓存或已过期时返回null
	 */
	public JSONObject getAsJSONObject(String key) {
		File file = file(key);
		if (!file.exists())
			return null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "UTF-8"));
			try {
				// An empty file makes readLine return null and parseLong throw
				// NumberFormatException, which is caught below and returns null.
				long deadline = Long.parseLong(reader.readLine());
				// A deadline of 0 never expires, which is how put without saveTime stores entries.
				if (deadline != 0 && System.currentTimeMillis() > deadline) {
					reader.close();
					// An expired entry is removed on read, so the next lookup for the key finds no
					// file.
					file.delete();
					return null;
				}
				StringBuilder sb = new StringBuilder();
				String line;
				// readLine strips line ends, so each is re-added to keep multi-line JSON text
				// intact before parsing.
				while ((line = reader.readLine()) != null)
					sb.append(line).append('\n');
				return new JSONObject(sb.toString());
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return null;
		} catch (NumberFormatException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	private void write(String key, long deadline, JSONObject value) {
		try {
			// FileOutputStream truncates, so writing a key replaces its old value and deadline
			// entirely.
			Writer out = new OutputStreamWriter(new FileOutputStream(file(key)), "UTF-8");
			try {
				out.write(deadline + "\n" + value.toString());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 键可能含有url, 用其MD5作文件名
	private File file(String key) {
		try {
			// getBytes with a charset name can throw UnsupportedEncodingException, an IOException,
			// which is why that catch exists below; the hex digest is always 32 characters.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : md5)
				name.append(String.format("%02x", b & 0xff));
			return new File(dir, name.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
