/* Stand-in: mediba's ad listener. */
package mediba.ad.sdk.android.openx;

public abstract class MasAdListener {
	public abstract void onReceiveAd();

	public abstract void onFailedToReceiveAd();
}
