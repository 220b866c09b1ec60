/*
 * Missing-experience screen in the change-order flow; continuing passes the same order data on to
 * the change-order overview.
 */
package com.solvevia.banking.broker.presentation.solravex

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.broker.presentation.briteno.ChangeOrderDirections
import fragmentargs.MissingExperienceChangeOrderFragmentArgs

class MissingExperienceChangeOrderFragment : MissingExperienceFragment() {

    private val args by navArgs<MissingExperienceChangeOrderFragmentArgs>()

    /**
     * A null warning gives an empty title instead of an error.
     */
    override val toolbarTitle: String
        get() = args.orderData.order.missingExperienceWarning.orEmpty()

    override fun onContinue() {
        navigate(ChangeOrderDirections.changeOrderOverview(args.orderData))
    }
}
