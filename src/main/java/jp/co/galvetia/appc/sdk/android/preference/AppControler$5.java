package jp.co.galvetia.appc.sdk.android.preference;

import java.util.ArrayList;
import java.util.List;

class AppControler$5 implements Runnable {
	private final AppControler controler;

	AppControler$5(final AppControler paramAppControler){
		controler = paramAppControler;
	}

	public void run() {
		List params = new ArrayList();
		controler.doControleHttp(controler.mLogType, params);
	}

}
