/*
 * Reads and writes whole files as byte arrays. readAll drains any stream into memory, and
 * readBitmapFile applies it to a file. The two write methods create or overwrite a file, from
 * bytes or from a Bitmap encoded as PNG. Each file-based method closes its stream in a finally
 * block, even when the read or write throws.
 */
package com.solvilia.tourismhelper.Util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**缓存文件的读写**/
public class FileUtils {

	public static byte[] readBitmapFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	public static void writeDataFile(File file, byte[] datas) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(datas);
		} finally {
			out.close();
		}
	}

	public static void writeBitmapFile(File file, Bitmap bitmap) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Leaves the stream open, so callers close it, as readBitmapFile and GetPicture.getHttpBitmap
	 * do. An empty stream yields an empty array.
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
}
