package jp.co.galvetia.appc.sdk.android;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabActivity, TabHost and TabSpec shadows are fakes without a TabWidget or tab contents; these
 * empty shadows take their place (with {@code @Config(shadows = ...)}) so the framework's real tab code runs.
 */
public class RealTabs {
	/**
	 * Each shadow extends the shadow of the framework superclass, so that shadowing still applies.
	 * Nothing is overridden, so the real methods run.
	 */
	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
