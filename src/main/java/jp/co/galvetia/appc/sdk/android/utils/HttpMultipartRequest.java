/*
 * Sends name/value pairs as one multipart/form-data POST and returns the reply as UTF-8 text. send
 * builds the whole body in memory first, so its byte length is known before the connection opens.
 * Any exception is printed and becomes null.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 項目を multipart/form-data で POST します。
 */
public class HttpMultipartRequest {
	private static final String BOUNDARY = "----appCFormBoundary7d4a1c";
	private final String url;
	private final List<NameValuePair> fields;

	public HttpMultipartRequest(Context context, String url, List<NameValuePair> fields) {
		this.url = url;
		this.fields = fields;
	}

	/**
	 * 送信します。
	 * @param ignoreResponse true なら応答の本文を読まずに null を返します。
	 * @return 応答の本文。失敗時は null。
	 */
	public String send(boolean ignoreResponse) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair field : fields) {
				// Each part is a boundary line, a Content-Disposition header naming the field, a
				// blank line, then the value; a null value is sent empty.
				body.append("--").append(BOUNDARY).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(field.getName()).append("\"\r\n\r\n")
					.append(field.getValue() == null ? "" : field.getValue()).append("\r\n");
			}
			// The closing boundary carries two extra trailing dashes.
			body.append("--").append(BOUNDARY).append("--\r\n");
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(1000 * 5);
			connection.setReadTimeout(1000 * 10);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The length counts UTF-8 bytes, not characters: a value of one Japanese character
			// counts as 3.
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The reply is read to its end even when ignoreResponse is true; read returns -1
			// there.
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return ignoreResponse ? null : answer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
