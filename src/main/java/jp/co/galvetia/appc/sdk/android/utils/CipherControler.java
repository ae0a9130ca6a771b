/*
 * Hashes a string with SHA-256 and returns the digest as 64 lowercase hex characters; null hashes
 * the same as the empty string.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 識別子をそのまま送らないためのハッシュ化を行います。
 */
public class CipherControler {

	/**
	 * SHA-256 の16進文字列を返します。null は空文字列として扱います。
	 */
	public static String convertToSecureHash(String value) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// The mask turns a signed byte into 0 to 255, so byte -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
