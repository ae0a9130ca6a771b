package jp.co.galvetia.appc.sdk.android.preference;

import java.util.List;

/**
 * Runnable that, when run, passes the fixed type "regist_pv" and the list given at construction,
 * kept by reference, to doControleHttp.
 */
class RegistPvMove2MarketSender implements Runnable {
	private final AppControler controler;
	private final List optParams;

	RegistPvMove2MarketSender(final AppControler paramAppControler, List paramList){
		controler = paramAppControler;
		optParams = paramList;
	}

	 public void run() {
		 controler.doControleHttp("regist_pv", optParams);
	 }

}
