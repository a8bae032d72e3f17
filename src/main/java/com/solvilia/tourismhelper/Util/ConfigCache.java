/*
 * Caches downloaded data as files in a perfectday folder on external storage, one file per URL,
 * named by getCacheDecodeString. getUrlCache reads a file only while its age fits the limit for
 * the network flags that NetworkUtils.isConnect last set; otherwise it returns null. The
 * setUrlCache overloads write bytes or a bitmap to that same path.
 */
package com.solvilia.tourismhelper.Util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ConfigCache {
    /**
     * Age limits in milliseconds: 5 minutes on wifi and 10 hours on mobile.
     */
    public static final int CONFIG_CACHE_WIFI_TIMEOUT = 1000 * 60 * 5;
    public static final int CONFIG_CACHE_MOBILE_TIMEOUT = 1000 * 60 * 60 * 10;
	private static final String TAG = ConfigCache.class.getName();
	
	public static byte[] getUrlCache(String url) {
		byte[] datas = null;
		
		if(url == null) {
			return null;
		}
		
		File f = null;
		
		// 判断当前的手机是否有SDCard,有的话优先获取SD的数据
		String status = Environment.getExternalStorageState();
		// Without mounted external storage f stays null, and the method returns null.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File dir =new File(Environment.getExternalStorageDirectory() + "/perfectday/");
			// The folder is created only here; setUrlCache builds the same path without creating
			// it.
			dir.mkdirs();
			f = new File(Environment.getExternalStorageDirectory() + "/perfectday/" + getCacheDecodeString(url));
		}
		if(f != null && f.exists() && f.isFile()) {
			// 获取使用至今时间
			long timeSpent = System.currentTimeMillis() - f.lastModified();
			
			// Integer division floors the age, so 150000 ms is logged as 2min.
			Log.d(TAG, f.getAbsolutePath() + " expiredTime:" + timeSpent/(1000*60) + "min");
			
			// The checks run in order, so when wifi and mobile are both up the 5-minute wifi limit
			// decides, and a file one hour old is dropped. A negative age while connected also
			// counts as stale. With no flag set, a file of any age is read.
			if (NetworkUtils.isConnecting && timeSpent < 0) {
				datas = null;
			} else if(NetworkUtils.isWife && timeSpent > CONFIG_CACHE_WIFI_TIMEOUT) {
				datas = null;
			} else if(NetworkUtils.isMobile && timeSpent > CONFIG_CACHE_MOBILE_TIMEOUT) {
				datas = null;
			} else {
				try {
					datas = FileUtils.readBitmapFile(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return datas;
	}

	public static void setUrlCache(byte[] datas, String url) {
		// A null url gives a file named null, since string concatenation writes null as that text.
		File f = new File(Environment.getExternalStorageDirectory() + "/perfectday/" + getCacheDecodeString(url));
		try {
			FileUtils.writeDataFile(f, datas);
		} catch (IOException e) {
			Log.d(TAG, "write " + f.getAbsolutePath() + " data failed!");
			e.printStackTrace();
		}
	}
	
	public static void setUrlCache(Bitmap bitmap, String url) throws IOException {
    	File f = new File(Environment.getExternalStorageDirectory() + "/perfectday/" + getCacheDecodeString(url));
        FileUtils.writeBitmapFile(f,bitmap);
	}
	
	public static String getCacheDecodeString(String string) {
		// The file name comes from the whole URL, e.g. "http://h/pic_01.jpg" becomes
		// "http+h+pic_01+jpg", so each URL has a file of its own.
		if(string != null) {
			string = string.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
		}
		
		return string;
	}
}
