/* Stand-in: ZalteRen network's view as its request listeners are told of it. */
package jp.zalteren.android;

public interface AdRequestNotifier {
}
