/*
 * Stand-in: the adstir SDK's helpers that AdServerView calls: a lasting id of this install, the device's IPv4
 * address and the network check (that one is AdMediationUtil.isConnected).
 */
package com.jalreza.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.zalteren.admediation.util.AdMediationUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

public final class AdstirUtil {

	private AdstirUtil() {
	}

	/** A random id made on first use and kept in the SDK's preferences. */
	public static String getUIID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("adstir", Context.MODE_PRIVATE);
		String uiid = prefs.getString("uiid", null);
		if (uiid == null) {
			uiid = UUID.randomUUID().toString();
			prefs.edit().putString("uiid", uiid).commit();
		}
		return uiid;
	}

	/** The first IPv4 address of this device that is not a loopback one, or null. */
	public static String getIPv4() throws SocketException {
		for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(face.getInetAddresses())) {
				if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
					return address.getHostAddress();
				}
			}
		}
		return null;
	}

	public static boolean networkStateCheck(Context context) {
		return AdMediationUtil.isConnected(context);
	}
}
