/*
 * Downloads an image over HTTP and decodes it into a Bitmap, waiting at most 5 s to connect and 10
 * s for each read.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 画像をダウンロードします。
 */
public class HttpClient {

	/**
	 * url の画像を読み込みます。通信するのでUIスレッドから呼ばないこと.
	 * @return 画像。読めない形式なら null
	 */
	public static Bitmap getImage(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(1000 * 5);
		connection.setReadTimeout(1000 * 10);
		try {
			// An HTTP error status makes this throw IOException to the caller, and the finally
			// block still disconnects.
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} finally {
			connection.disconnect();
		}
	}
}
