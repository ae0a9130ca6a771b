package jp.co.galvetia.appc.sdk.android.preference;

import java.util.List;

/**
 * Runnable that, when run, passes the fixed type "regist_cpi" and the list given at construction,
 * kept by reference, to doControleHttp.
 */
class SpareRegistCpiSender implements Runnable {
	 private final AppControler controler;
	 private final List optParams;

	 SpareRegistCpiSender(final AppControler paramAppControler, List paramList){
		 controler = paramAppControler;
		 optParams = paramList;
	 }
	 
	 public void run() {
		 controler.doControleHttp("regist_cpi", optParams);
	 }
}
