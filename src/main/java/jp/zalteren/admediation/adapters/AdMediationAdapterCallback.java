/*
 * Declares two notifications carrying the adapter whose banner action begins or finishes.
 */
package jp.zalteren.admediation.adapters;

public interface AdMediationAdapterCallback {
	public void bannerViewActionDidFinish(AdMediationAdapter adMediationAdapter);
	public void bannerViewActionShouldBegin(AdMediationAdapter adMediationAdapter);
}
