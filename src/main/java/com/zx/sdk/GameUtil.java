/*
 * Sends one form-encoded POST with a UTF-8 body and returns the whole response body as a UTF-8
 * string. Connecting and reading each time out after 10 seconds, and the connection is
 * disconnected on every path.
 */
package com.zx.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 与游戏服务器通信的工具类
 */
public class GameUtil {

	/**
	 * 以表单格式POST请求，返回响应内容
	 */
	public static String doPost(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// For an error status, HttpURLConnection throws here instead of returning the error
			// body, so a refused request reaches the caller as an IOException.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			while ((byteCount = in.read(buffer)) != -1) {
				content.write(buffer, 0, byteCount);
			}
			in.close();
			return content.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
