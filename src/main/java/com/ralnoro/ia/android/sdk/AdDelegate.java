package com.ralnoro.ia.android.sdk;

import android.graphics.Rect;

/**
 * Base delegate class. Subclasses are used to receive 1. Notification of
 * certain ad state changes 2. The opportunity to override certain ad behaviors.
 */
public class AdDelegate {

    // /// Override Behavior

    public boolean canExpand(final AdView adView) {
        // Every override hook answers true by default. With no delegate set, each request is
        // allowed.
        return true;
    }

    public boolean shouldHandleUrl(final AdView adView, final String url) {
        return true;
    }

    public boolean shouldOpenUrl(final AdView adView, final String url) {
        return true;
    }

    public boolean shouldResize(final AdView adView, Rect rect) {
        return true;
    }

    // /// Lifecycle

    /** Ad Delegate ad load/fail callbacks */
    public void onAdCollapsed(final AdView adView) {
    }

    /**
     * Lifecycle callbacks do nothing by default. Subclasses override only what they need.
     */
    public void onAdExpanded(final AdView adView) {
    }

    /**
     * AdView passes a message text as the third argument.
     */
    public void onAdFailed(final AdView ad, int errorCode, String url,
            String responseMsg) {
    }

    public void onAdLoaded(final AdView ad) {
    }

    public void onAdStarted(final AdView adView) {
    }

    /** Called when the content contains '/FCID=-' or '/FCID=0' **/
    public void onNoFill(final AdView adView) {
    };

    public void onAdClicked(final AdView adView) {
    }
}
