package jp.co.galvetia.appc.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import jp.co.galvetia.appc.sdk.android.preference.AppControler;
import standin.AppCServer;

/**
 * Test rule: clears the appC SDK's singletons, runs the appC stand-in server for one test, and waits for the
 * SDK's own threads (HTTP worker, AsyncTasks, broadcasts) by idling the main looper.
 */
public class AppCStandin extends ExternalResource {
	AppCServer server;

	@Override
	protected void before() throws Throwable {
		// Every singleton of these classes is nulled before each test, so no SDK state from an
		// earlier test carries over. A class without a field named instance makes getDeclaredField
		// throw and fails the test at once.
		for (Class<?> type : new Class<?>[] { AppControler.class, AppClient.class, backBtnAdArea.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// The server starts only after the singletons are cleared, so nothing from an earlier test
		// can reach it.
		server = AppCServer.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Idles the main looper until check holds; fails after 5 s. */
	static void until(BooleanSupplier check) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// The SDK's answers reach the main looper as posted work, so that work has to run
			// before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (check.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// A short pause gives the SDK's own threads time to run between rounds.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Whether no thread of the SDK's one-job "BGThread"s is still alive. */
	static boolean jobThreadsEnded() {
		return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("BGThread"));
	}

	/** The first request with this act (or path part), once it has come. */
	Map<String, String> call(String act) {
		// This fails with "timed out" after 5 s if no such request has come.
		until(() -> !server.received(act).isEmpty());
		return server.received(act).get(0);
	}
}
