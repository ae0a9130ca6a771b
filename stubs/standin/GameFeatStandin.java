/*
 * Stand-in: not part of the app. Answers the GameFeat ad server's calls (https://www.gamefeat.net/api/v1/)
 * on 127.0.0.3:443: it issues uuids, gives its list of apps, serves a wall page of its ads, and records
 * every call it is sent (query or form fields) so a run can see what arrived.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameFeatStandin {

	private static final String BASE = "/api/v1/";

	/** Package names on the app list. */
	public final List<String> apps = new CopyOnWriteArrayList<String>();
	/** Ads on the wall: {package, ad id, web target or null for a market link}. */
	public final List<String[]> ads = new CopyOnWriteArrayList<String[]>();
	/** Uuids issued so far. */
	public final List<String> uuids = new CopyOnWriteArrayList<String>();

	private final List<String[]> calls = new CopyOnWriteArrayList<String[]>();
	private final HttpServer server;

	private GameFeatStandin() throws IOException {
		server = StandinServer.open("127.0.0.3", true);
		server.createContext(BASE, this::answer);
	}

	public static GameFeatStandin start() throws IOException {
		GameFeatStandin standin = new GameFeatStandin();
		standin.server.start();
		return standin;
	}

	public void stop() {
		server.stop(0);
	}

	/** The fields of each call received at the endpoint (e.g. "reportClick/"), oldest first. */
	public List<Map<String, String>> received(String endpoint) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (String[] call : calls) {
			if (call[0].equals(endpoint)) {
				found.add(StandinServer.form(call[1]));
			}
		}
		return found;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String endpoint = exchange.getRequestURI().getPath().substring(BASE.length());
		String query = exchange.getRequestURI().getRawQuery();
		String sent = "POST".equals(exchange.getRequestMethod()) ? StandinServer.body(exchange) : query;
		calls.add(new String[] {endpoint, sent == null ? "" : sent});
		switch (endpoint) {
		case "requestUUID.json":
			String uuid = UUID.randomUUID().toString();
			uuids.add(uuid);
			StandinServer.reply(exchange, "application/json", "{\"Items\":{\"uuid\":\"" + uuid + "\"}}");
			break;
		case "requestAppList.json":
			StringBuilder list = new StringBuilder();
			for (String app : apps) {
				list.append(list.length() == 0 ? "\"" : ",\"").append(app).append('"');
			}
			StandinServer.reply(exchange, "application/json", "{\"Items\":{\"packagename\":[" + list + "]}}");
			break;
		case "requestAds/":
			StandinServer.reply(exchange, "text/html", wallPage());
			break;
		case "reportInstallApps":
		case "reportClick/":
		case "reportCv/":
			StandinServer.reply(exchange, "text/plain", "OK");
			break;
		default:
			StandinServer.reply(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/** One link per ad: gamefeat://app?id=..&ad_id=.. for the market, or a web link carrying url= (encoded). */
	private String wallPage() {
		StringBuilder page = new StringBuilder("<html><body>\n");
		for (String[] ad : ads) {
			String link = "id=" + ad[0] + "&amp;ad_id=" + ad[1];
			if (ad[2] == null) {
				link = "gamefeat://app?" + link;
			} else {
				String target = URLEncoder.encode(ad[2], StandardCharsets.UTF_8);
				link = "https://www.gamefeat.net" + BASE + "link?" + link + "&amp;url=" + target;
			}
			page.append("<p><a href=\"").append(link).append("\">").append(ad[0]).append("</a></p>\n");
		}
		return page.append("</body></html>\n").toString();
	}

}
