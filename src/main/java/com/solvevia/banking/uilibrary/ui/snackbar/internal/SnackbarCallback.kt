/*
 * Ties the snackbar's lifecycle to its swipe handling: swipe dismissal is enabled once the
 * snackbar is shown, and onSwipeDismiss runs on every dismissal, whatever the event code.
 */
package com.solvevia.banking.uilibrary.ui.snackbar.internal

import com.google.android.material.snackbar.BaseTransientBottomBar
import app.snackbar.AppSnackbar

internal class SnackbarCallback :
    BaseTransientBottomBar.BaseCallback<AppSnackbar>() {

    override fun onDismissed(
        snackbar: AppSnackbar,
        event: Int
    ) {
        snackbar.onSwipeDismiss()
    }

    override fun onShown(snackbar: AppSnackbar) {
        snackbar.enableSwipeDismiss()
    }
}
