/*
 * Sends form posts over HttpURLConnection and returns the response body decoded as UTF-8. The
 * first httpPost builds a URL-encoded body, and the second builds a multipart body with the text
 * fields followed by one file. Both pass the finished bytes to post, which writes them with a
 * fixed length and reads the reply. Any IOException, including one thrown for an error status, is
 * logged and returned as an empty string, so a failure looks like an empty reply.
 */
package com.solvilia.tourismhelper.http;

import android.util.Log;

import com.solvilia.tourismhelper.Util.FileUtils;
import com.solvilia.tourismhelper.Util.FormFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**向服务器发送表单，返回服务器的应答；出错时返回空串**/
public class HttpClientManager {
	private static final String TAG = HttpClientManager.class.getName();
	private static final String CHARSET = "UTF-8";

	/**
	 * Example: {"name": "a b", "id": "7"} becomes "name=a+b&id=7". Pair order follows the map's
	 * iteration order, and an empty map posts an empty body.
	 */
	public String httpPost(String url, Map<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// The '&' goes before every pair except the first.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
			return post(url, "application/x-www-form-urlencoded; charset=" + CHARSET,
					body.toString().getBytes(CHARSET));
		} catch (IOException e) {
			Log.e(TAG, "post " + url + " failed", e);
			return "";
		}
	}

	public String httpPost(String url, Map<String, String> params, FormFile file) {
		// The boundary changes with the clock, so each request gets its own. It must not appear
		// inside any part.
		String boundary = "----TourismBoundary" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Each text field becomes a part with a name header, a blank line, the value and a
				// CRLF. Values go in as given, without encoding.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
			}
			String contentType = file.getContentType() == null ? "application/octet-stream" : file.getContentType();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ file.getParameterName() + "\"; filename=\"" + file.getFileName()
					+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(CHARSET));
			// The whole file is read into memory before the request starts.
			body.write(FileUtils.readBitmapFile(file.getFile()));
			// A CRLF ends the file data, and the trailing "--" marks the closing boundary.
			body.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
			return post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
		} catch (IOException e) {
			Log.e(TAG, "upload to " + url + " failed", e);
			return "";
		}
	}

	private String post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			// Content-Length comes from the body size and the body streams without chunking.
			// Writing any other number of bytes fails.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			// The request must be fully written and closed before the response is read.
			out.close();
			// For an error status getInputStream throws IOException, and the public methods turn
			// that into "".
			InputStream in = conn.getInputStream();
			try {
				return new String(FileUtils.readAll(in), CHARSET);
			} finally {
				in.close();
			}
		} finally {
			// Runs whether or not the exchange succeeded, releasing the connection.
			conn.disconnect();
		}
	}
}
