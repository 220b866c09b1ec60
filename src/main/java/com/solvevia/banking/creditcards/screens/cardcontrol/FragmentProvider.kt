/*
 * Returns the wrapped fragment as a no-argument function, usable where a fragment or view model
 * store owner producer is expected.
 */
package com.solvevia.banking.creditcards.screens.cardcontrol

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
