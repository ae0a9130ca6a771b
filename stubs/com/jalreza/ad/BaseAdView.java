/*
 * Stand-in: the adstir SDK's type of its ad views, handed to an AdListener with each event. Only used as a type.
 */
package com.jalreza.ad;

public interface BaseAdView {
}
