/*
 * Stand-in: not part of the app, and not a network itself. The ad inventory that the ad network stand-ins
 * (AdMob, nend, mediba, i-mobile, AMoAd, ZalteRen) answer from: a load is answered with an ad when the ids
 * it is given have been set up here for that network, and with a failure otherwise. The answer comes on
 * the main thread after the load, as a network's reply would.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdNetworks {
	private static final Set<String> served = new HashSet<>();

	private AdNetworks() {
	}

	/** Sets up an ad on the network for these ids. */
	public static void serve(String network, Object... ids) {
		served.add(network + Arrays.toString(ids));
	}

	/** Takes every ad down. */
	public static void clear() {
		served.clear();
	}

	/** Posts the answer to a load with these ids: received when the network has an ad for them, else failed. */
	public static void answer(Runnable received, Runnable failed, String network, Object... ids) {
		boolean hasAd = served.contains(network + Arrays.toString(ids));
		new Handler(Looper.getMainLooper()).post(hasAd ? received : failed);
	}
}
