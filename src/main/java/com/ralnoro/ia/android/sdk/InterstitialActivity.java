/*
 * Hosts the InterstitialController passed as start data. It sets window flags, installs the
 * controller's container, and forwards back, configuration, start, stop and destroy events to the
 * controller.
 */
package com.ralnoro.ia.android.sdk;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity that hosts an interstitial managed by
 * {@link InterstitialController}.
 */
public class InterstitialActivity extends LaggingActivity {

	protected InterstitialController interstitial = null;

	@Override
	void setUpContent(Bundle state, Object startData) {
            
		interstitial = (InterstitialController) startData;
		// Window features must be requested before setContentView, so these flags come first;
		// attachToActivity then builds the container that getContainer returns.
		if (interstitial.isFullScreen()) {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		}
		interstitial.attachToActivity(this);
		setContentView(interstitial.getContainer(), interstitial.getContainer().getLayoutParams());
	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity itself; the controller's listener decides, and the
		// default listener dismisses.
		interstitial.requestClose();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		interstitial.onConfigChanged(newConfig);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(interstitial != null)
			interstitial.release();
	}

	@Override
	protected void onStart() {
		interstitial.notifyVisibility(true);
		super.onStart();
	}

	@Override
	protected void onStop() {
		interstitial.notifyVisibility(false);
		super.onStop();
	}
}
