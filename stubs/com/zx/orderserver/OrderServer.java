// Stand-in for the game's payment server behind SDKImp's orderUrl, which can't be had here: a
// small working replacement on loopback. It takes the form that SDKImp.getOrder posts (sid, amount,
// callbackInfo) and answers in the key=value&... form that SDKImp.getPayContent parses: a new order
// with the account, the notify address and an MD5 sign made with a key of its own, or result=fail.
package com.zx.orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class OrderServer {
	private static final Pattern ZONE_ID = Pattern.compile("zoneid=[0-9a-zA-Z]+");
	private static final Pattern UIN = Pattern.compile("uin=[0-9a-zA-Z]+");

	private final HttpServer server;
	private final String key;
	private final AtomicLong orders = new AtomicLong();
	/** The fields of the last answer, as the client was sent them. */
	public volatile Map<String, String> lastAnswer = null;

	private OrderServer(HttpServer server) {
		this.server = server;
		byte[] secret = new byte[16];
		new SecureRandom().nextBytes(secret);
		this.key = hex(secret);
	}

	/** Starts a server on a free loopback port. */
	public static OrderServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		OrderServer orderServer = new OrderServer(http);
		http.createContext("/platform/ucorder", orderServer::order);
		http.start();
		return orderServer;
	}

	public String getOrderUrl() {
		return base() + "/platform/ucorder";
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	private void order(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] field = pair.split("=", 2);
			if (field.length == 2) {
				form.put(field[0], field[1]);
			}
		}
		Map<String, String> answer = new LinkedHashMap<String, String>();
		String sid = form.get("sid");
		String callbackInfo = form.get("callbackInfo");
		String amount = form.get("amount");
		if (sid == null || sid.isEmpty() || callbackInfo == null || !ZONE_ID.matcher(callbackInfo).find()
				|| !UIN.matcher(callbackInfo).find() || !(parseAmount(amount) > 0)) {
			answer.put("result", "fail");
		} else {
			Map<String, String> payFields = new TreeMap<String, String>();
			payFields.put("accountId", md5(sid).substring(0, 16));
			payFields.put("amount", amount);
			payFields.put("callbackInfo", callbackInfo);
			payFields.put("cpOrderId", "UC" + System.currentTimeMillis() + orders.incrementAndGet());
			payFields.put("notifyUrl", base() + "/platform/ucnotify");
			answer.put("result", "ok");
			answer.put("accountId", payFields.get("accountId"));
			answer.put("cpOrderId", payFields.get("cpOrderId"));
			answer.put("url", payFields.get("notifyUrl"));
			answer.put("type", "1");
			answer.put("sign", sign(payFields));
		}
		lastAnswer = answer;
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : answer.entrySet()) {
			body.append(body.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
		}
		byte[] bytes = body.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** MD5 of the fields that the client pays with, sorted by name, followed by the server's key. */
	private String sign(Map<String, String> sortedFields) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : sortedFields.entrySet()) {
			text.append(field.getKey()).append('=').append(field.getValue());
		}
		return md5(text.append(key).toString());
	}

	private static double parseAmount(String amount) {
		try {
			return Double.parseDouble(amount);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String md5(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
