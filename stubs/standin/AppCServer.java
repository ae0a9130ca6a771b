/*
 * Stand-in: the appC cross-promotion ad service that the bundled appC SDK calls: its API
 * (https://api.appc-sdk.example/AppC/, multipart POSTs with an "act" field, and the promotion-list page),
 * its image host (http://images.appc-sdk.example) and the app-ranking host (http://api.app-ranking.example),
 * all on 127.0.0.5 (src/test/resources/standin-hosts). It holds a catalogue of apps that a test or a start
 * adds, answers each call from that catalogue and from what the call sends, and records every request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class AppCServer {
	public static final String ADDRESS = "127.0.0.5";

	private final HttpServer api;
	private final HttpServer web;
	/** The catalogue: each app's <app> fields, and "lists": the lists (m) it is in, e.g. "pr,bb". */
	private final List<Map<String, String>> apps = new CopyOnWriteArrayList<>();
	/** Every request, as its fields plus "path". */
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private final AtomicInteger issued = new AtomicInteger();

	private AppCServer() throws IOException {
		api = StandinServer.open(ADDRESS, true);
		api.createContext("/", this::answerApi);
		web = StandinServer.open(ADDRESS, false);
		web.createContext("/", this::answerWeb);
		api.start();
		web.start();
	}

	public static AppCServer start() throws IOException {
		return new AppCServer();
	}

	public void stop() {
		api.stop(0);
		web.stop(0);
	}

	/** Adds an app to the lists named in lists (comma separated); fields are <app> names and values in turn. */
	public void addApp(String lists, String... fields) {
		Map<String, String> app = new LinkedHashMap<>();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			app.put(fields[i], fields[i + 1]);
		}
		app.putIfAbsent("app_image", "http://images.appc-sdk.example/images/icon/" + app.get("app_id") + ".png");
		app.put("lists", "," + lists + ",");
		apps.add(app);
	}

	/** The requests received so far whose act (or, for pages and images, path) contains key. */
	public List<Map<String, String>> received(String key) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> request : received) {
			if (key.equals(request.get("act")) || request.get("path").contains(key)) {
				found.add(request);
			}
		}
		return found;
	}

	private void answerApi(HttpExchange exchange) throws IOException {
		Map<String, String> fields = StandinServer.form(exchange.getRequestURI().getRawQuery());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("boundary=")) {
			fields.putAll(multipart(StandinServer.body(exchange), type.substring(type.indexOf("boundary=") + 9)));
		}
		fields.put("path", exchange.getRequestURI().getPath());
		received.add(fields);
		if (fields.get("path").endsWith("/pr_list")) {
			StringBuilder page = new StringBuilder("<html><body class=\"" + fields.get("pr_type") + "\"><ul>");
			for (Map<String, String> app : list("pr")) {
				page.append("<li><a href=\"market://details?id=").append(app.get("app_id")).append("\">")
						.append(escape(app.get("app_name"))).append("</a></li>");
			}
			StandinServer.reply(exchange, "text/html", page.append("</ul></body></html>").toString());
			return;
		}
		String act = String.valueOf(fields.get("act"));
		StringBuilder xml = new StringBuilder();
		if (act.equals("get_gid")) {
			int n = issued.incrementAndGet();
			xml.append("<appc><gid>appc-").append(n).append("</gid><appcsid>").append(fields.get("mk")).append('-')
					.append(n).append("</appcsid></appc>");
		} else if (act.equals("cpi_list")) {
			xml.append(appsXml(list(fields.get("m"))));
		} else {
			xml.append("<appc><result>ok</result><act>").append(escape(act)).append("</act></appc>");
		}
		StandinServer.reply(exchange, "application/xml", xml.toString());
	}

	private void answerWeb(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> fields = StandinServer.form(exchange.getRequestURI().getRawQuery());
		fields.put("path", path);
		received.add(fields);
		if (path.endsWith("/ranking/search.xml")) {
			List<Map<String, String>> hot = list("ha");
			hot.sort(Comparator.comparingInt(app -> Integer.parseInt(app.getOrDefault("app_rank", "0"))));
			StandinServer.reply(exchange, "application/xml", appsXml(hot));
		} else if (path.endsWith("/recommend/search.xml")) {
			// Each user gets the recommendations in an order of their own.
			List<Map<String, String>> recommended = list("rcm");
			Collections.rotate(recommended, Math.floorMod(String.valueOf(fields.get("user_id")).hashCode(), recommended.size() + 1));
			StandinServer.reply(exchange, "application/xml", appsXml(recommended));
		} else if (path.startsWith("/images/")) {
			String name = path.substring(path.lastIndexOf('/') + 1);
			String id = name.substring(0, name.lastIndexOf('.'));
			String field = path.contains("/back_btn/") ? "ad_apps_id" : path.contains("/campaign/") ? "campaign_id" : "app_id";
			for (Map<String, String> app : apps) {
				if (id.equals(app.get(field))) {
					BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
					Graphics graphics = image.getGraphics();
					graphics.setColor(new Color(id.hashCode() & 0xffffff));
					graphics.fillRect(0, 0, 48, 48);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), out);
					StandinServer.reply(exchange, 200, "image/" + name.substring(name.lastIndexOf('.') + 1), out.toByteArray());
					return;
				}
			}
			StandinServer.reply(exchange, 404, "text/plain", new byte[0]);
		} else {
			StandinServer.reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private List<Map<String, String>> list(String m) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> app : apps) {
			if (app.get("lists").contains("," + m + ",")) {
				found.add(app);
			}
		}
		return found;
	}

	private static String appsXml(List<Map<String, String>> list) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><apps>");
		for (Map<String, String> app : list) {
			xml.append("<app>");
			for (Map.Entry<String, String> field : app.entrySet()) {
				if (!field.getKey().equals("lists")) {
					xml.append('<').append(field.getKey()).append('>').append(escape(field.getValue()))
							.append("</").append(field.getKey()).append('>');
				}
			}
			xml.append("</app>");
		}
		return xml.append("</apps>").toString();
	}

	private static Map<String, String> multipart(String body, String boundary) {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String part : body.split("--" + boundary)) {
			int name = part.indexOf("name=\"");
			int value = part.indexOf("\r\n\r\n");
			if (name >= 0 && value >= 0) {
				fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
						part.substring(value + 4, part.length() - 2));
			}
		}
		return fields;
	}


	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
