// Stand-in for the app's own PHP server (its /wamp/www/WonderTour/responseN.php pages), which
// can't be had: plain HTTP on loopback, users, comments and photo lists kept in memory, scenic
// texts, pictures and uploaded photos as files in DATA_DIR.
// Run: java stubs/server/tourserver/TourServer.java PORT DATA_DIR
package tourserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class TourServer {
	/** telnumber to username, as response1 recorded them. */
	public final Map<String, String> users = new ConcurrentHashMap<>();
	/** scenic to its comments, each {comment, date, username}. */
	public final Map<String, List<String[]>> comments = new ConcurrentHashMap<>();
	/** scenic to the URLs of the photos uploaded for it. */
	public final Map<String, List<String>> photos = new ConcurrentHashMap<>();
	private final File dataDir;
	private final HttpServer server;

	public TourServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public static void main(String[] args) throws IOException {
		new TourServer(Integer.parseInt(args[0]), new File(args[1])).start();
		System.out.println("serving on 127.0.0.1:" + args[0]);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod())) {
				File file = new File(dataDir, path.substring(1));
				if (path.indexOf('/', 1) >= 0 || !file.isFile()) {
					reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(exchange, 200, Files.readAllBytes(file.toPath()));
				}
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> fields = type != null && type.startsWith("multipart/form-data")
					? multipart(body, type.substring(type.indexOf("boundary=") + 9))
					: urlencoded(new String(body, StandardCharsets.UTF_8));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			String page = path.substring(path.lastIndexOf('/') + 1);
			reply(exchange, 200, answer(page, fields, base).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private String answer(String page, Map<String, byte[]> fields, String base) throws IOException {
		String scenic = text(fields, "scenic");
		switch (page) {
		case "response1.php":
			if (text(fields, "telnumber").isEmpty()) {
				return "error: no telnumber";
			}
			users.put(text(fields, "telnumber"), text(fields, "username"));
			return "ok";
		case "response2.php":
			if (scenic.isEmpty() || text(fields, "comment").isEmpty()) {
				return "error: no scenic or comment";
			}
			comments.computeIfAbsent(scenic, k -> new CopyOnWriteArrayList<>()).add(new String[] {
					text(fields, "comment"), text(fields, "date"), text(fields, "username") });
			return "ok";
		case "response3.php":
			if (scenic.isEmpty() || !fields.containsKey("filestream")) {
				return "error: no scenic or file";
			}
			String name = "upload-" + UUID.randomUUID() + ".jpg";
			Files.write(new File(dataDir, name).toPath(), fields.get("filestream"));
			photos.computeIfAbsent(scenic, k -> new CopyOnWriteArrayList<>()).add(base + encode(name));
			return "ok";
		case "response4.php":
			File textFile = new File(dataDir, scenic + ".txt");
			String data = textFile.isFile() ? new String(Files.readAllBytes(textFile.toPath()), StandardCharsets.UTF_8) : "";
			return "{\"scenicdata\":\"" + data.replace("\r\n", "/enter").replace("\n", "/enter")
					+ "\",\"scenicpic\":\"" + base + encode(scenic + ".jpg") + "\"}\r\n";
		case "response5.php":
			List<String> items = new ArrayList<>();
			for (String[] c : comments.getOrDefault(scenic, List.of())) {
				items.add("{\"comment\":" + json(c[0]) + ",\"date\":" + json(c[1]) + ",\"username\":" + json(c[2]) + "}");
			}
			return "{\"allcomment\":[" + String.join(",", items) + "]}";
		case "response6.php":
			List<String> urls = new ArrayList<>();
			for (String url : photos.getOrDefault(scenic, List.of())) {
				urls.add(json(url));
			}
			return "{\"selectpic\":[" + String.join(",", urls) + "]}";
		default:
			return "error: no such page";
		}
	}

	private static String text(Map<String, byte[]> fields, String name) {
		byte[] value = fields.get(name);
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	private static String encode(String name) {
		return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
	}

	private static String json(String value) {
		StringBuilder out = new StringBuilder("\"");
		for (char ch : value.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				out.append('\\').append(ch);
			} else if (ch < 0x20) {
				out.append(String.format("\\u%04x", (int) ch));
			} else {
				out.append(ch);
			}
		}
		return out.append('"').toString();
	}

	private static Map<String, byte[]> urlencoded(String body) {
		Map<String, byte[]> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** Splits a multipart/form-data body into its parts by name; byte for byte, so files stay whole. */
	private static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> fields = new HashMap<>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int start = all.indexOf(delimiter);
		while (start >= 0) {
			int headersStart = start + delimiter.length() + 2;
			int next = all.indexOf("\r\n" + delimiter, headersStart);
			int headersEnd = all.indexOf("\r\n\r\n", headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = all.substring(headersStart, headersEnd);
			int nameAt = headers.indexOf("name=\"") + 6;
			String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
			fields.put(name, all.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
			start = next + 2;
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
