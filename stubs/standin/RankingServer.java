/*
 * Stand-in: the game's ranking server (http://game.example/sesris_ranking/data.php), on the address the hosts file
 * gives game.example (127.0.0.2, plain http). It holds one row per player: uuid, name, score, the score's date and
 * the time (seconds) the row arrived. A POST that carries uuid and score keeps that row in place of the player's
 * old one; every POST is answered with the rows held, highest score first, each field followed by a comma and each
 * row by a new line. It starts with two other players' rows.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RankingServer {

	/** Rows held: {uuid, name, score, date, time}. */
	public final List<String[]> rows = new CopyOnWriteArrayList<String[]>();

	private final HttpServer server;

	private RankingServer() throws IOException {
		server = StandinServer.open(InetAddress.getByName("game.example").getHostAddress(), false);
		rows.add(new String[] { "5f0c2a4e-8d31-4b7a-9e21-6c3d8b1f0a11", "MIKA", "5400", "2024/05/01", "1714521600" });
		rows.add(new String[] { "c7e19b52-3a64-4f08-b0d2-91a7e4c6d823", "TARO", "1200", "2024/06/12", "1718150400" });
		server.createContext("/sesris_ranking/data.php", this::answer);
		server.start();
	}

	public static RankingServer start() throws IOException {
		return new RankingServer();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandinServer.form(StandinServer.body(exchange));
		// a comma or a line break would split the row
		form.replaceAll((name, value) -> value.replaceAll("[,\r\n]", " "));
		if (form.containsKey("uuid") && form.containsKey("score")) {
			rows.removeIf(row -> row[0].equals(form.get("uuid")));
			rows.add(new String[] { form.get("uuid"), form.getOrDefault("name", ""), form.get("score"),
					form.getOrDefault("date", ""), Long.toString(System.currentTimeMillis() / 1000) });
		}
		List<String[]> sorted = new ArrayList<String[]>(rows);
		sorted.sort(Comparator.comparingLong((String[] row) -> Long.parseLong(row[2])).reversed());
		StringBuilder out = new StringBuilder();
		for (String[] row : sorted) {
			out.append(String.join(",", row)).append(",\n");
		}
		StandinServer.reply(exchange, "text/plain", out.toString());
	}
}
