/*
 * Missing-experience screen in the create-order flow; continuing forwards the same order data to
 * the order overview.
 */
package com.solvevia.banking.broker.presentation.solravex

import androidx.navigation.fragment.navArgs
import fragmentargs.MissingExperienceCreateOrderFragmentArgs

class MissingExperienceCreateOrderFragment : MissingExperienceFragment() {

    private val args by navArgs<MissingExperienceCreateOrderFragmentArgs>()

    /**
     * Null warning text falls back to an empty title.
     */
    override val toolbarTitle: String
        get() = args.orderData.order.missingExperienceWarning.orEmpty()

    override fun onContinue() {
        navigate(OrderOverviewDirections.create(args.orderData))
    }
}
