/*
 * Hosts a Compose PIN letter screen in a navigation fragment, drawing the view model's state and
 * reacting to its one-off load results. Screen actions go to onAction: Dismiss asks the view model
 * to refresh, and Confirm opens a help link in a custom tab. Load results come back through the
 * observed actions stream: Idle shows a disclaimer and navigates back, Error shows the cause, and
 * Loading navigates onward.
 */
package com.solvevia.banking.creditcards.screens.brimetix

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.calrilio.letter.LetterLoadResult
import app.calrilio.letter.LetterPinIntent as PinLetterViewAction
import app.customtabs.CustomTabsLauncher
import app.di4.getOrCreateScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.brimetix.PinLetterFragmentArgs
import app.brimetix.PinLetterScreen
import app.brimetix.PinLetterViewModel
import resources.StringRes
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull

internal class PinLetterFragment : BaseNavigationFragment() {

    private val args: PinLetterFragmentArgs by navArgs()
    /**
     * The view model is created lazily on first access, so the navigation args and the session
     * scope are read only then.
     */
    val viewModel: PinLetterViewModel by viewModel {
        createSessionScope()
    }

    private val urlOpener: CustomTabsLauncher by inject()

    override fun onPostViewsReady() {
        observeNonNull(viewModel.actions) { handleEvent(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        composeIntoFragment {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so updates pause while the fragment is in the background.
            val viewState by viewModel.viewState.collectAsStateWithLifecycle()

            PinLetterScreen(
                viewState = viewState,
                onActionHandler = ::onAction,
                onToolbarNavigateBack = ::onToolbarNavigateBack,
            )
        }

    private fun handleEvent(event: LetterLoadResult) {
        when (event) {
            is LetterLoadResult.Idle -> {
                // The disclaimer is shown before navigating back so that the message still appears
                // as this screen closes.
                showInfo(getString(StringRes.brimetix_loading_disclaimer))
                onToolbarNavigateBack()
            }

            is LetterLoadResult.Error -> {
                showError(event.cause)
            }
            is LetterLoadResult.Loading -> navigate(PinLetterRoutes.create())
        }
    }

    private fun onAction(action: PinLetterViewAction) {
        when (action) {
            is PinLetterViewAction.Dismiss -> viewModel.refresh()
            is PinLetterViewAction.Confirm -> openHelpUrl()
        }
    }

    private fun openHelpUrl() {
        // requireContext throws if the fragment is not attached, so this must run only while the
        // fragment is attached.
        urlOpener.launchUrl(requireContext(), Uri.parse(getString(StringRes.brimetix_reorder_help_link_url)))
    }

    // View model parameters: the user session scope's id and the card from the navigation arguments
    private fun createSessionScope() = parametersOf(
        getOrCreateScope("USER_SESSION").id,
        args.card
    )
}
