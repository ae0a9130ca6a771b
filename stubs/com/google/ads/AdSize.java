/* Stand-in: AdMob's (legacy SDK) banner size. */
package com.google.ads;

/**
 * Carries no width or height here, unlike AdMob's AdSize.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
