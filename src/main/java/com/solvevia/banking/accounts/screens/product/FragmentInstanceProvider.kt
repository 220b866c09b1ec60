/*
 * Wraps one fragment in a function that always returns it.
 */
package com.solvevia.banking.accounts.screens.product

import androidx.fragment.app.Fragment

class FragmentInstanceProvider(
  private val fragment: Fragment,
) : () -> Fragment {
  override fun invoke() = fragment
}
