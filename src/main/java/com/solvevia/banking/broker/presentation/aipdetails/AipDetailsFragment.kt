/*
 * Shows the details of one aip in a Compose screen and turns the effects emitted by
 * AipDetailsViewModel into snackbars, logout and navigation. The view model is built from the
 * account id and aip id in the navigation arguments. Edit and cancel taps call into the view
 * model, while the instrument tap navigates directly. Back presses from both the toolbar and the
 * system go through emitInfoMessage, so leaving the screen depends on the effects handled in
 * onPostViewsReady.
 */
package com.solvevia.banking.broker.presentation.aipdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.orderbook.effect.OrderBookEffect
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import app.text3.resolveString
import aip.details.AipDetailsFragmentArgs
import aip.details.AipDetailsViewModel
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import belneren.OrderBookDetailsView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import security.storage.UserManager

internal class AipDetailsFragment : BaseNavigationFragment() {

    private val args by navArgs<AipDetailsFragmentArgs>()
    private val userManager by inject<UserManager>()
    /**
     * Koin matches parametersOf values by position, so the account id must come first and the aip
     * id second.
     */
    val aipDetailsViewModel by viewModel<AipDetailsViewModel> {
        parametersOf(args.accountId, args.aip.id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return composeToolbarFragmentView(
            context = requireContext(),
            title = getString(broker.R.string.up),
            navigationIcon = broker.R.drawable.toolbar_icon,
            onNavigateBack = { aipDetailsViewModel.emitInfoMessage() }
        ) { paddingValues, listState ->
            OrderBookDetailsView(
                paddingValues = paddingValues,
                listState = listState,
                state = aipDetailsViewModel.state,
                onEditClick = { aipDetailsViewModel.instructOrder() },
                onCancelClick = { aipDetailsViewModel.cancelAip() },
                onNavigateToInstrumentDetails = { navigateToInstrument() }
            )
        }
    }

    override fun onPostViewsReady() {
        // Back, CloseWithSuccessMessage and a CancellationError with closeScreen set all end in
        // navigateBack.
        observeNonNull(aipDetailsViewModel.event) { effect ->
            when (effect) {
                is OrderBookEffect.LoadingError -> showError(effect.cause)
                is OrderBookEffect.CloseWithSuccessMessage -> closeWithSuccess()
                is OrderBookEffect.Back -> showBackEffect(effect)
                is OrderBookEffect.CancellationError -> showErrorEffect(effect.errorEffect)
                is OrderBookEffect.NavigateToChangeFlow -> navigateToChangeFlow(effect.orderData)
            }
        }
    }

    /**
     * Returning true consumes the system back press, so the fragment does not pop itself here.
     */
    override fun isBackHandled(): Boolean {
        aipDetailsViewModel.emitInfoMessage()
        return true
    }

    private fun showBackEffect(effect: OrderBookEffect.Back) {
        // The info message is optional, but navigateBack runs either way.
        effect.infoMessage?.let { infoMessage ->
            showMessageIfAttached(getString(infoMessage), AppSnackbar.Style.INFORMATION)
        }
        navigateBack()
    }

    private fun showErrorEffect(errorEffect: OrderErrorEffect) {
        errorEffect.errorMessage?.let { errorMessage ->
            errorEffect.apply {
                // With closeScreen true the screen is about to close, so the attached check is
                // used. With false the message is shown on this screen.
                when (closeScreen) {
                    true -> showMessageIfAttached(errorMessage.resolveString(resources), mode)
                    false -> showMessage(errorMessage.resolveString(resources), mode)
                }
            }
        }
        // The three flags are checked on their own, so one effect can log out, open the MFA route
        // and close the screen, in that order.
        if (errorEffect.logUserOut) {
            userManager.logout(getNavigationSource())
        }
        if (errorEffect.mfaBlocked) {
            navigateToMfa()
        }
        if (errorEffect.closeScreen) {
            navigateBack()
        }
    }

    private fun navigateToChangeFlow(orderData: AipOrderDataModel) {
        navigate(AipDetailsRoutes.toZenviRixFlow(orderData))
    }

    private fun navigateToInstrument() {
        // The instrument comes from the navigation arguments, not from the view model state.
        navigate(
            AipDetailsRoutes.toInstrumentDetails(
                accountId = args.accountId,
                instrument = args.aip.instrument,
                instrumentFromPosition = false
            )
        )
    }

    private fun navigateToMfa() {
        navigate(AipDetailsRoutes.toBack())
    }

    private fun closeWithSuccess() {
        showMessageIfAttached(getString(broker.R.string.success_message))
        navigateBack()
    }

    // Shows the message only while the activity still holds a fragment
    private fun showMessageIfAttached(message: String, mode: AppSnackbar.Style = AppSnackbar.Style.SUCCESS) {
        // This tests only that the activity's fragment list is not empty, not that this fragment
        // is in it. requireActivity still throws once the fragment is detached.
        requireActivity().supportFragmentManager.fragments.firstOrNull()?.let {
            showMessage(message, mode)
        }
    }
}
