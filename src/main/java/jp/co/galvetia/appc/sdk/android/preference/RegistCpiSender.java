package jp.co.galvetia.appc.sdk.android.preference;

import java.util.List;

/**
 * Runnable that hands the fixed type "regist_cpi" and the list kept from construction to the
 * controller's doControleHttp when run.
 */
class RegistCpiSender implements Runnable {
	private final AppControler controler;
	private final List optParams;

	RegistCpiSender(final AppControler paramAppControler, List paramList){
		controler = paramAppControler;
		optParams = paramList;
	}

	public void run() {
		controler.doControleHttp("regist_cpi", optParams);
	}

}
