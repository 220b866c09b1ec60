/*
 * Hosts the in-app verification screen inside a Compose toolbar view and turns the view model's
 * enrollment results into either navigation or an error snackbar. Koin resolves the view model
 * with the id of a user-session scope. The screen renders the UI state, collected with lifecycle
 * awareness, and sends user actions back to onViewAction. Results arrive through navigationEvents,
 * which is subscribed to only once onPostViewsReady runs.
 */
package com.solvevia.banking.googlepay.screen.inappverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import com.solvevia.banking.googlepay.screen.enrollment.model.GooglePayCardDetails
import app.di4.getOrCreateScope
import app.enrollment.EnrollmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.screen.composeToolbarFragmentView
import ui2.StellaCompatibilityTheme
import app.googlepay2.GooglePayEnrollmentViewModel
import googlepay.inappverification.view.GooglePayInAppVerifyScreen

/**
 * Shows the in-app verification for a card. On a successful enrollment it navigates on to the
 * Google Pay screen with the card's details, on a failure it shows an error message.
 */
class GooglePayInAppVerifyFragment : BaseNavigationFragment() {

    /**
     * Koin creates this lazily, so the parameter block runs on first access and passes the
     * USER_SESSION scope id to the view model's definition.
     */
    internal val viewModel: GooglePayEnrollmentViewModel by viewModel { createUserSessionScope(fragment = this) }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.navigationEvents) { enrollmentResult ->
            handleEnrollmentResult(enrollmentResult)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(R.string.googlePay_toolbar_title),
        onBack = ::onToolbarNavigateBack,
    ) { paddingValues, lazyListState ->
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        StellaCompatibilityTheme {
            GooglePayInAppVerifyScreen(
                contentPadding = paddingValues,
                lazyListState = lazyListState,
                viewState = state,
                onActionHandler = viewModel::onViewAction,
            )
        }
    }

    /**
     * Success forwards the enrolled card wrapped in GooglePayCardDetails. Both failure kinds share
     * one generic error snackbar and leave the user on this screen.
     */
    private fun handleEnrollmentResult(enrollmentResult: EnrollmentResult) {
        when (enrollmentResult) {
            is EnrollmentResult.EnrollmentSuccess -> {
                navigate(GooglePayInAppVerifyNavigation.create(GooglePayCardDetails(card = enrollmentResult.card)))
            }

            is EnrollmentResult.GooglePayTokenInfoFetchError,
            is EnrollmentResult.EnrollmentError,
            -> showMessage(getString(R.string.generalError_title), messageMode = AppSnackbar.Style.ERROR)
        }
    }

    /**
     * Gets or creates the scope named USER_SESSION and passes only its id as the Koin parameter.
     */
    private fun createUserSessionScope(fragment: GooglePayInAppVerifyFragment) =
        parametersOf(fragment.getOrCreateScope("USER_SESSION").id)
}
