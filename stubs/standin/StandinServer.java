/*
 * Stand-in: not part of the app. Opens the plain HTTP or HTTPS listener that the stand-ins of the outside
 * servers (ranking, ad and SDK servers) answer on, at a loopback address that the run's hosts file
 * (-Djdk.net.hosts.file) gives to the server's name. HTTPS takes its key from the keystore the build makes,
 * which the test JVM also trusts (javax.net.ssl.trustStore).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

	private StandinServer() {
	}

	/** Opens a server on address:port (80 for http, 443 for https); the caller adds contexts and starts it. */
	public static HttpServer open(String address, boolean https) throws IOException {
		InetSocketAddress at = new InetSocketAddress(address, https ? 443 : 80);
		if (!https) {
			return HttpServer.create(at, 0);
		}
		HttpsServer server = HttpsServer.create(at, 0);
		String storeFile = System.getProperty("javax.net.ssl.trustStore", "target/standin.jks");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		try (InputStream in = new FileInputStream(storeFile)) {
			KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
			store.load(in, password);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			server.setHttpsConfigurator(new HttpsConfigurator(context));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		return server;
	}

	/** Sends a whole answer with the given status and content type. */
	public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Sends a UTF-8 text answer with status 200. */
	public static void reply(HttpExchange exchange, String type, String body) throws IOException {
		reply(exchange, 200, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** The fields of a query or form text (name=value pairs joined by &amp;, URL-encoded); null gives none. */
	public static Map<String, String> form(String text) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** Reads a request's body as UTF-8 text. */
	public static String body(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
