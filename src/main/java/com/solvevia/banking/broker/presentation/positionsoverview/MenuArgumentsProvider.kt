/*
 * Returns the menu fragment's arguments for navigation-argument parsing, and fails with
 * IllegalStateException when the fragment has none.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import android.os.Bundle

import androidx.fragment.app.Fragment

class MenuArgumentsProvider(
    private val fragment: Fragment
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
