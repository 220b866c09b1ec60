/*
 * Adds an error drawable state to a text input layout, so state-list resources can restyle it
 * while an error is shown. setError records whether an error is set, and refreshDrawableState
 * causes onCreateDrawableState to merge state_error in.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.JvmOverloads
import uilibrary.R

class ErrorStateInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private var hasError = false

    private fun setHasError(hasError: Boolean) {
        this.hasError = hasError
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot so mergeDrawableStates has room for the single error state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) {
            mergeDrawableStates(drawableState, errorDrawableState)
        }

        return drawableState
    }

    override fun setError(error: CharSequence?) {
        // Sets the flag before the superclass call; a null error clears the state.
        setHasError(error != null)
        super.setError(error)
    }

    companion object {
        private val errorDrawableState = intArrayOf(R.attr.state_error)
    }
}
