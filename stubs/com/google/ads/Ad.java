/* Stand-in: AdMob's (legacy SDK) ad, as its listener is told of it. */
package com.google.ads;

public interface Ad {
}
