/*
 * Shows an informational Compose screen inside a toolbar frame with a back icon and, on continue,
 * navigates to the next step with the order data taken from this fragment's navigation arguments.
 * The arguments are read lazily, so a missing argument bundle only surfaces when the continue
 * action first reads them.
 */
package com.solvevia.banking.broker.presentation.almezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseNavigationFragment
import com.solvevia.banking.broker.R
import almezo.MultiplePositionsInfoFragmentArgs
import almezo.ComposableSingletons
import almezo.MultiplePositionsInfoView
import app.screen.composeFragmentView
import androidx.navigation.NavArgsLazy as x_2

class MultiplePositionsInfoFragment : BaseNavigationFragment() {
    // Navigation arguments of this fragment, read lazily from its argument bundle.
    private val viewModel by x_2(MultiplePositionsInfoFragmentArgs::class) {
        // This throws on first access rather than when the fragment is created, which here means
        // when the user taps continue.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeFragmentView(
        context = requireContext(),
        title = ComposableSingletons.instance.getLambda(),
        navigationIcon = R.drawable.ic_x,
        onToolbarNavigateBack = ::onToolbarNavigateBack,
        content = { paddingValues, listState ->
            MultiplePositionsInfoView(
                paddingValues = paddingValues,
                listState = listState,
                onContinue = {
                    navigate(
                        MultiplePositionsNavigation.create(viewModel.orderData),
                    )
                },
            )
        },
    )
}
