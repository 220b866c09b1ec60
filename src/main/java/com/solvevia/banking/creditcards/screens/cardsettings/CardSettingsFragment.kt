/*
 * Shows one card's category controls in Compose. The card comes from the navigation arguments,
 * goes to the view model through Koin and supplies the masked PAN shown on the screen. Category
 * taps go straight to the view model, state is collected with the lifecycle, and success or error
 * events become messages once the views are ready.
 */
package com.solvevia.banking.creditcards.screens.cardsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.card.control.ViewEffect
import app.screen.composeIntoFragment
import cardsettings.CardSettingsFragmentArgs
import cardsettings.CategoryControlViewModel
import cardsettings.view.CardSettingsScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The card's category controls (shops, contactless, cash machines, online shopping), opened from
 * the card control page with the card in its arguments.
 */
class CardSettingsFragment : BaseNavigationFragment() {

    private val args: CardSettingsFragmentArgs by navArgs()

    /**
     * Koin receives the session scope name first and the card second. The arguments are read when
     * the view model is first created, so they must already be present.
     */
    internal val viewModel: CategoryControlViewModel by viewModel { parametersOf("USER_SESSION", args.card) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeIntoFragment {
            val state by viewModel.state.collectAsStateWithLifecycle()
            CardSettingsScreen(state, args.card.maskedPan, viewModel::onCategoryClicked, ::onToolbarNavigateBack)
        }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.eventLiveData) { effect ->
            when (effect) {
                is ViewEffect.SuccessEffect -> showSuccess(getString(effect.message, effect.argument))
                is ViewEffect.ErrorEffect -> showError(effect.cause)
            }
        }
    }
}
