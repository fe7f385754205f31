/*
 * Requests reach handle on the server's own threads and go through the synchronized action, so the
 * maps and set it fills are shared with the synchronized readers (code, isPaid, diy, logo) that a
 * test calls from outside. A login succeeds only with the code last stored for that phone, and it
 * removes that code, so each code works once. A new user's uid is 1000 plus the number of users
 * known before it. An answer holding "error" is sent with status 400 and a JSONException gives
 * 500. A file path is resolved to its canonical form and served only if it lies under the files
 * folder, otherwise it gets 404.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend, which can't be had here: a small HTTP server on the loopback
 * port of the app's url setting. Actions come as /index.php?a=ACTION (the wedgt setting) with their
 * fields in the query, a form or a multipart body; any other path is a file under stubs/backend/files.
 * Users, paid orders and uploaded pictures are kept in memory while it runs.
 */
public class Backend {
	/** The app version that VersionAndroid offers. */
	public volatile String version = "1.0.0.0";
	private final HttpServer server;
	private final File root = new File("stubs/backend/files");
	private final String base;
	private final Random random = new Random();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> users = new HashMap<>();
	private final Set<String> paid = new HashSet<>();
	private final Map<String, List<byte[]>> diy = new HashMap<>();
	private final Map<String, byte[]> logos = new HashMap<>();

	private Backend(String url) throws IOException {
		URI uri = URI.create(url);
		base = url;
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the backend on the host and port of url (the app's url setting). */
	public static Backend start(String url) throws IOException {
		return new Backend(url);
	}

	public void stop() {
		server.stop(0);
	}

	/** The code sent to phone and not yet used to log in: what the text message would carry. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	public synchronized boolean isPaid(String orderId) {
		return paid.contains(orderId);
	}

	public synchronized List<byte[]> diy(String uid) {
		return diy.getOrDefault(uid, new ArrayList<>());
	}

	public synchronized byte[] logo(String uid) {
		return logos.get(uid);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (!path.equals("/index.php")) {
				File file = new File(root, path).getCanonicalFile();
				if (file.isFile() && file.getPath().startsWith(root.getCanonicalPath())) {
					String type = URLConnection.guessContentTypeFromName(file.getName());
					if (type != null && (type.startsWith("text/") || type.endsWith("/json"))) {
						type += "; charset=utf-8";
					}
					send(exchange, 200, type, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Map<String, String> fields = new HashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			parseForm(exchange.getRequestURI().getRawQuery(), fields);
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = readAll(exchange.getRequestBody());
			if (type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, files);
			} else {
				parseForm(new String(body, StandardCharsets.ISO_8859_1), fields);
			}
			JSONObject answer = action(String.valueOf(fields.get("a")), fields, files);
			send(exchange, answer.has("error") ? 400 : 200, "application/json; charset=utf-8",
					answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private synchronized JSONObject action(String action, Map<String, String> f, Map<String, byte[]> files)
			throws JSONException, IOException {
		JSONObject answer = new JSONObject();
		switch (action) {
		case "getCode":
			if (empty(f.get("mobile"))) {
				return answer.put("status", "Fail");
			}
			codes.put(f.get("mobile"), String.format("%06d", random.nextInt(1000000)));
			return answer.put("status", "Success");
		case "login":
			if (empty(f.get("phone")) || empty(f.get("code")) || !f.get("code").equals(codes.get(f.get("phone")))) {
				return answer.put("status", 0);
			}
			codes.remove(f.get("phone"));
			String uid = users.computeIfAbsent(f.get("phone"), phone -> String.valueOf(1000 + users.size()));
			return answer.put("status", 1).put("user", new JSONObject().put("uid", uid));
		case "register":
			if (empty(f.get("mobile")) || users.containsKey(f.get("mobile"))) {
				return answer.put("status", 0);
			}
			users.put(f.get("mobile"), String.valueOf(1000 + users.size()));
			return answer.put("status", 1);
		case "VersionAndroid":
			return answer.put("version", version).put("path", base + "/download/app.apk");
		case "paySuccess":
			if (empty(f.get("uid")) || empty(f.get("id"))) {
				return answer.put("status", "0");
			}
			paid.add(f.get("id"));
			return answer.put("status", "1");
		case "saveDiy":
		case "saveLogo":
			if (empty(f.get("uid")) || files.get("imgfile") == null) {
				return answer.put("status", "0");
			}
			if (action.equals("saveDiy")) {
				diy.computeIfAbsent(f.get("uid"), k -> new ArrayList<>()).add(files.get("imgfile"));
			} else {
				logos.put(f.get("uid"), files.get("imgfile"));
			}
			return answer.put("status", "1");
		case "tobepay":
			if (empty(f.get("amount")) || empty(f.get("channel"))) {
				return answer.put("error", new JSONObject().put("type", "invalid_request_error")
						.put("message", "amount and channel are required"));
			}
			return answer.put("id", "ch_" + Long.toString(Math.abs(random.nextLong()), 36)).put("object", "charge")
					.put("created", System.currentTimeMillis() / 1000).put("paid", false)
					.put("channel", f.get("channel")).put("order_no", f.get("orderid"))
					.put("amount", Integer.parseInt(f.get("amount"))).put("currency", "cny")
					.put("subject", f.get("subject")).put("body", f.get("body"));
		case "share":
			return new JSONObject(new String(Files.readAllBytes(new File(root, "share.json").toPath()), StandardCharsets.UTF_8));
		default:
			return answer.put("status", "0").put("message", "unknown action " + action);
		}
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static void parseForm(String form, Map<String, String> fields) {
		if (empty(form)) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, part.length() - 2);
			String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
