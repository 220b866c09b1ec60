/*
 * Holds a composable that sets the top bar title to the reset PIN text resource.
 */
package com.solvevia.banking.login.screens.resetpin

import androidx.compose.runtime.Composable
import app.uilibrary.stellatopbar.topBarTitleRes
import resources.R

object ResetPinComposables {
    val screenContent: @Composable () -> Unit = {
        topBarTitleRes(R.string.reset_pin_text)
    }
}
