package jp.co.galvetia.appc.sdk.android.preference;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that sends one controller request with an empty parameter list, using whatever mLogType
 * holds when run, not at construction.
 */
class LogSender implements Runnable {
	private final AppControler controler;

	LogSender(final AppControler paramAppControler){
		controler = paramAppControler;
	}

	public void run() {
		List params = new ArrayList();
		controler.doControleHttp(controler.mLogType, params);
	}

}
