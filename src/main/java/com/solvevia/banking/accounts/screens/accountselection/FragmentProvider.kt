/*
 * Returns the same fragment it was given on every call.
 */
package com.solvevia.banking.accounts.screens.accountselection

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
