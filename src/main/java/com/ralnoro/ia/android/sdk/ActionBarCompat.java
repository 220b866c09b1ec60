/*
 * Routes action-bar, alpha and overview-mode calls to an ActionBarCompatImpl only when the
 * android.app.ActionBar class can be loaded. Otherwise each call does nothing, and
 * setActionBarShowing returns false. The impl is created once, during static initialization.
 */
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * Compatibility utilities that only take effect when android.app.ActionBar is
 * available; otherwise the calls are ignored.
 */
public class ActionBarCompat {

	private static ActionBarCompatImpl impl = createImpl();

	protected static boolean isAvailable() {
		return impl != null;
	}

	private static ActionBarCompatImpl createImpl() {
		try {
			// If the class is absent, forName throws, impl stays null and isAvailable returns
			// false.
			Class.forName("android.app.ActionBar");
			return new ActionBarCompatImpl();
		} catch (Exception e) {
			return null;
		}
	}

	protected static void applyOverviewMode(WebView adView) {
		if (isAvailable()) {
			impl.enableOverviewMode(adView);
		}
	}

	protected static void setViewAlpha(View view, float alpha) {
		if (isAvailable()) {
			impl.applyAlpha(view, alpha);
		}
	}

	protected static boolean setActionBarShowing(Activity activity, boolean visible) {
		if (isAvailable()) {
			return impl.toggleActionBar(activity, visible);
		}
		return false;
	}

}
