/*
 * Wraps one fragment as a function that always returns it.
 */
package com.solvevia.banking.broker.presentation.positionsoverview

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
