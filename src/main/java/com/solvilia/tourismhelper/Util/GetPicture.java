/*
 * Loads bitmaps in three ways: from a local path with a given sample size, from a local path
 * scaled to fit the screen, or from a URL through ConfigCache with a download fallback. The
 * download runs on the calling thread, so getHttpBitmap is meant for background work such as
 * ThreadPoolUtils tasks.
 */
package com.solvilia.tourismhelper.Util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**本地和网络图片的读取**/
public class GetPicture {
	private static final String TAG = GetPicture.class.getName();

	public static Bitmap getLoacalBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Decodes filePath + name with the smallest power-of-two sample that fits the screen.
	 */
	public static Bitmap adjustPicture(String filePath, String name) {
		// No separator is added, so filePath must end with one, e.g. "/sdcard/pics/" + "a.png".
		String path = filePath + name;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		int sampleSize = 1;
		// Doubles the sample until both sides fit. For a 4000×3000 image on a 1080×1920 screen it
		// tries 1 (4000>1080), then 2 (2000>1080), then 4 (1000 and 750 fit), so sampleSize ends
		// at 4.
		while (options.outWidth / sampleSize > dm.widthPixels
				|| options.outHeight / sampleSize > dm.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Reads the picture from the cache, else downloads and caches it; null when neither has it.
	 */
	public static Bitmap getHttpBitmap(String url) {
		byte[] datas = ConfigCache.getUrlCache(url);
		if (datas == null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				try {
					datas = FileUtils.readAll(in);
				} finally {
					in.close();
					conn.disconnect();
				}
				// Reached only after the whole body was read. An IOException skips caching and
				// returns null instead.
				ConfigCache.setUrlCache(datas, url);
			} catch (IOException e) {
				Log.e(TAG, "download " + url + " failed", e);
				return null;
			}
		}
		// Returns null when the bytes, whether cached or downloaded, do not decode as an image.
		return BitmapFactory.decodeByteArray(datas, 0, datas.length);
	}
}
