/*
 * Dismiss listener tied to one LegacyBrokerApiService: a dismissed view makes that bar's card hide
 * offscreen, and drag state changes are ignored.
 */
package com.fenbevex.sobsa;

import android.view.View;

public final class Companion implements SwipeDismissBehavior.OnDismissListener {
    public final LegacyBrokerApiService snackbar;

    public Companion(LegacyBrokerApiService legacyBrokerApiService) {
        this.snackbar = legacyBrokerApiService;
    }

    @Override
    public final void onDismiss(View view) {
        this.snackbar.card.hideOffscreen();
    }

    @Override
    public final void onDragStateChanged(int i) {
    }
}
