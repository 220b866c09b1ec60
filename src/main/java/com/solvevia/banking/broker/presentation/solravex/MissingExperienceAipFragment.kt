/*
 * Missing-experience screen for AIP orders; continuing forwards the same navigation data to the
 * AIP order overview.
 */
package com.solvevia.banking.broker.presentation.solravex

import androidx.navigation.fragment.navArgs
import fragmentargs.MissingExperienceAipFragmentArgs

class MissingExperienceAipFragment : MissingExperienceFragment() {

    private val args by navArgs<MissingExperienceAipFragmentArgs>()

    /**
     * Throws IllegalStateException if the order carries no warning text.
     */
    override val toolbarTitle: String
        get() = args.zenviRixData.getOrder().missingExperienceWarning
            ?: error("Warning text is required for this fragment")

    override fun onContinue() {
        navigate(AipOrderOverviewDirections.create(args.zenviRixData))
    }
}
