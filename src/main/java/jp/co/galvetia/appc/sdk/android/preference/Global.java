/*
 * Holds one process-wide Object in a static field as a shared monitor.
 */
package jp.co.galvetia.appc.sdk.android.preference;

class Global {
	static Object lock = new Object();
}
