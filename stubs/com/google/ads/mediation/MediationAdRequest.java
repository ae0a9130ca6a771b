/* Stand-in: the request AdMob's (legacy SDK) mediation hands a custom event. */
package com.google.ads.mediation;

public interface MediationAdRequest {
}
