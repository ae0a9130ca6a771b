/*
 * Stand-in: the adstir SDK's error code that AdListener.onError carries. Only used as a type.
 */
package com.jalreza.ad;

public enum AdErrorCode {
}
