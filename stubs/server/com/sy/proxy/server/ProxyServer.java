/*
 * Stand-in for the proxy server (the sign-in and order server), which can't be had here. A plain
 * HTTP server on this machine that answers each form POST with JSON holding "state" (1 success, 0
 * failure with a "msg"), computed from what it was sent and the app key it was started with.
 * Start: java stubs/server/com/sy/proxy/server/ProxyServer.java [port] [appKey]
 */
package com.sy.proxy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProxyServer {
	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_APP_KEY = "sy_demo_key";

	private final HttpServer server;
	private final String appKey;
	private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();
	private final AtomicInteger orders = new AtomicInteger();

	public ProxyServer(int port, String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String key = args.length > 1 ? args[1] : DEFAULT_APP_KEY;
		new ProxyServer(port, key);
		System.out.println("proxy server stand-in on http://localhost:" + port + "/");
	}

	public void stop() {
		server.stop(0);
	}

	/** The form last posted to a path such as "login", or null. */
	public Map<String, String> lastRequest(String path) {
		return lastRequests.get(path);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8));
		lastRequests.put(path, form);
		String reply;
		switch (path) {
		case "login":
			reply = login(form);
			break;
		case "apply_order":
			reply = applyOrder(form);
			break;
		case "activation":
			reply = requireFields(form, "uid", "game");
			break;
		case "enter_game":
			reply = requireFields(form, "app", "open_id");
			break;
		case "data":
			reply = requireFields(form, "uid");
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Accepts either sign form of the client: MD5(appKey + content), or MD5 of the fields then content then appKey. */
	private String login(Map<String, String> form) {
		String content = field(form, "content");
		String oldSign = md5(appKey + content);
		String newSign = md5(field(form, "app") + field(form, "appid") + field(form, "channel")
				+ field(form, "version_channel") + field(form, "ad_channel") + content + appKey);
		String sign = field(form, "sign");
		if (!sign.equals(oldSign) && !sign.equals(newSign)) {
			return json(0, "msg", "签名错误");
		}
		String openId = md5(field(form, "app") + content).substring(0, 16);
		String sid = md5(openId + sign);
		return json(1, "msg", "ok", "openid", openId, "open_id", openId, "sid", sid,
				"sign", md5(openId + sid + appKey), "iscompany", "0");
	}

	private String applyOrder(Map<String, String> form) {
		String expected = md5(field(form, "app") + field(form, "appid") + field(form, "channel")
				+ field(form, "version_channel") + field(form, "ad_channel") + field(form, "uid")
				+ field(form, "serverId") + field(form, "price") + field(form, "rate")
				+ field(form, "orderId") + appKey);
		if (!expected.equals(field(form, "sign"))) {
			return json(0, "msg", "签名错误");
		}
		String orderId = String.format("SY%d%04d", System.currentTimeMillis(), orders.incrementAndGet());
		return json(1, "msg", "ok", "orderid", orderId);
	}

	private static String requireFields(Map<String, String> form, String... names) {
		for (String name : names) {
			if (field(form, name).isEmpty()) {
				return json(0, "msg", "缺少字段 " + name);
			}
		}
		return json(1, "msg", "ok");
	}

	private static String field(Map<String, String> form, String name) {
		return form.getOrDefault(name, "");
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static String json(int state, String... keysAndValues) {
		StringBuilder json = new StringBuilder("{\"state\":" + state);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			json.append(",\"").append(keysAndValues[i]).append("\":\"")
					.append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\""))
					.append('"');
		}
		return json.append('}').toString();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
