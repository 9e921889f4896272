/*
 * Sends a blocking form POST over HttpURLConnection and reads the whole reply as UTF-8 text.
 * Because it blocks, it must not run on the main thread, where Android throws
 * NetworkOnMainThreadException. Every failure, including any non-200 status, becomes null, and the
 * connection is disconnected on every path.
 */
package com.sy.proxy.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtil {
	/**
	 * 10000 ms applies separately to the connect and to each read.
	 */
	private static final int TIMEOUT_MS = 10000;

	/**
	 * Posts the parameters form-encoded in UTF-8 (a null value as empty text) and returns the
	 * reply's body, or null when the request fails or the reply is not 200.
	 */
	public static String doHttpPost(Map<String, String> params, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// Pairs follow the map's iteration order, and a HashMap has no fixed order; for
			// example, {a=1, b="x y"} gives "a=1&b=x+y", since URLEncoder writes a space as "+".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// "&" goes only between pairs, so an empty map sends an empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			// Without setDoOutput the connection cannot give an output stream for the body.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// Closing the stream ends the body before getResponseCode sends the request and waits
			// for the reply.
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Any other status gives null without reading the error body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			SyLog.e("doHttpPost " + url + " failed: " + e);
			return null;
		} finally {
			// Runs after every return and after the catch as well.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
