/*
 * One-shot countdown whose tick interval equals its delay, so onTick has nothing to do and
 * onFinish runs the callback once.
 */
package com.solvevia.banking.uilibrary.ui.snackbar.internal

import android.os.CountDownTimer

internal class SnackbarTimer(
    delay: Long,
    private val callback: () -> Unit
) : CountDownTimer(delay, delay) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() = callback()
}
