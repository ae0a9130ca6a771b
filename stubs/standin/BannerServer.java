/*
 * Stand-in: the self-served banner server that com.jalreza.adserver.AdServerView asks for its ads, on the address
 * the hosts file gives dist.banners.example and banners.example (plain http). It holds one banner per ad spot (spot
 * 1 an image banner, spot 2 a text banner with an icon) and answers "GET /ad?...&ad_spot_no=N" with that spot's
 * banner as the flat JSON object the view reads ("key": value, ", " between items), or 404 when it holds none. It
 * serves the images it names under /images/: one-colour placeholders that it draws itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BannerServer {

	public static final String IMAGES = "http://banners.example/images/";
	/** Colours of the placeholders: image banner, text banner background, text banner icon. */
	public static final int BANNER_COLOUR = 0x2E7D32, BACKGROUND_COLOUR = 0x1A237E, ICON_COLOUR = 0xFF9800;

	private static final Pattern SPOT = Pattern.compile("[?&]ad_spot_no=(\\d+)");

	private final HttpServer server;
	/** spot number to the banner's answer */
	private final Map<String, String> banners = new HashMap<>();
	/** path under /images/ to the image's bytes */
	private final Map<String, byte[]> images = new HashMap<>();

	private BannerServer() throws IOException {
		server = StandinServer.open(InetAddress.getByName("dist.banners.example").getHostAddress(), false);
		images.put("banner_1.png", placeholder("png", 320, 50, BANNER_COLOUR));
		images.put("sdkimg/txt_bg_2.gif", placeholder("gif", 320, 50, BACKGROUND_COLOUR));
		images.put("icon_2.png", placeholder("png", 40, 40, ICON_COLOUR));
		banners.put("1", answer(1, IMAGES + "banner_1.png", "http://banners.example/click?spot=1", ""));
		banners.put("2", answer(2, IMAGES + "icon_2.png", "http://banners.example/click?spot=2",
				"Falling blocks\nThree alike clear"));
		server.createContext("/ad", this::ad);
		server.createContext("/images/", this::image);
		server.start();
	}

	public static BannerServer start() throws IOException {
		return new BannerServer();
	}

	public void stop() {
		server.stop(0);
	}

	private void ad(HttpExchange exchange) throws IOException {
		Matcher spot = SPOT.matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
		String banner = spot.find() ? banners.get(spot.group(1)) : null;
		if (banner == null) {
			StandinServer.reply(exchange, 404, "text/plain", new byte[0]);
		} else {
			StandinServer.reply(exchange, "application/json", banner);
		}
	}

	private void image(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/images/".length());
		byte[] bytes = images.get(path);
		if (bytes == null) {
			StandinServer.reply(exchange, 404, "text/plain", new byte[0]);
		} else {
			StandinServer.reply(exchange, 200, path.endsWith(".gif") ? "image/gif" : "image/png", bytes);
		}
	}

	private static String answer(int type, String imageUrl, String linkUrl, String text) {
		return String.format("{\"type\": %d, \"image_url\": \"%s\", \"link_url\": \"%s\", \"text\": \"%s\"}", type,
				imageUrl, linkUrl, text.replace("\\", "\\\\").replace("\n", "\\n"));
	}

	private static byte[] placeholder(String format, int width, int height, int colour) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(colour));
		graphics.fillRect(0, 0, width, height);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}
}
