/*
 * Holds the direct calls to WebView settings, View.setAlpha and Activity.getActionBar, which
 * ActionBarCompat makes only after android.app.ActionBar has loaded.
 */
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

public class ActionBarCompatImpl {

	protected void enableOverviewMode(WebView adView) {
		adView.getSettings().setLoadWithOverviewMode(true);
	}

	protected void applyAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}

	/**
	 * Returns the showing state from before the change, or false when the activity has no action
	 * bar.
	 */
	protected boolean toggleActionBar(Activity activity, boolean visibile) {
        boolean prevState = false;
		if (activity.getActionBar() != null) {
            prevState = activity.getActionBar().isShowing();
	        if (visibile) {
                activity.getActionBar().show();
	        } else {
                activity.getActionBar().hide();
	        }
		}
		return prevState;
	}
}
