/*
 * Shows one order book entry in a Compose screen under a toolbar whose title is built from the
 * entry's limit and side. Account id and order reference number from the navigation arguments key
 * the view model. Edit, cancel and back clicks go to the view model; instrument clicks navigate
 * directly. The view model replies with OrderBookDetailsEvent values, observed in
 * onPostViewsReady, which become snackbars, logout or navigation.
 */
package com.solvevia.banking.broker.presentation.belneren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import broker.R
import com.solvevia.banking.broker.data.model.OrderChangeData
import app.orderbook.details.OrderBookDetailsEvent
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import app.broker.mapping.describeLimit
import orderbook.details.OrderBookDetailsFragmentArgs
import orderbook.details.OrderBookDetailsViewModel
import belneren.OrderBookDetailsView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeToolbarFragmentView
import security.storage.UserManager
import app.snackbar.AppSnackbar
import app.banking.support.observeNonNull
import app.text3.resolveString

internal class OrderBookDetailsFragment : BaseNavigationFragment() {

    private val args by navArgs<OrderBookDetailsFragmentArgs>()
    private val service by inject<UserManager>()
    /**
     * Lazily created, so the navigation arguments are read on first access. The parameter order,
     * account id then reference number, must match what the view model's definition expects.
     */
    val viewModel by viewModel<OrderBookDetailsViewModel> {
        parametersOf(args.accountId, args.orderBookEntry.summary.orderReferenceNumber)
    }

    /**
     * Returning true consumes the back press. The screen does not close here; it closes only if
     * the view model later emits an event that navigates back.
     */
    override fun isBackHandled(): Boolean {
        viewModel.showErrorMessage()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = composeToolbarFragmentView(
        context = requireContext(),
        title = args.orderBookEntry.summary.limit.describeLimit(side = args.orderBookEntry.summary.side).resolveString(resources),
        onBackClick = { viewModel.showErrorMessage() },
        navigationIcon = R.drawable.ic_back,
        content = { padding, listState ->
            OrderBookDetailsView(
                paddingValues = padding,
                listState = listState,
                state = viewModel.getState(),
                onEditClick = { viewModel.showRiskWarning() },
                onCancelClick = { viewModel.cancelOrder() },
                onNavigateToInstrumentDetails = { navigateToInstrument() }
            )
        }
    )

    override fun onPostViewsReady() {
        // Back leads to the optional information message, and CloseWithSuccessMessage leads to the
        // fixed limit-change confirmation. Both then leave the screen.
        observeNonNull(viewModel.getViewEvents()) { effect ->
            when (effect) {
                is OrderBookDetailsEvent.LoadingError -> showError(effect.cause)
                is OrderBookDetailsEvent.CloseWithSuccessMessage -> showMessageAndPopBack()
                is OrderBookDetailsEvent.Back -> showSuccessEffect(effect)
                is OrderBookDetailsEvent.CancellationError -> handleErrorEffect(effect.errorEffect)
                is OrderBookDetailsEvent.ContinueToEditFlow -> {
                    navigateToChangeOrder(effect.experienceInfoIncomplete)
                }
            }
        }
    }

    /*          Handling cancellation/change responses          */

    private fun showSuccessEffect(effect: OrderBookDetailsEvent.Back) {
        // infoMessage is a string resource id. When it is null, the screen just navigates back
        // without a snackbar.
        effect.infoMessage?.let {
            val messageToShow = getString(it)
            showMessageOnTop(messageToShow, AppSnackbar.Style.INFORMATION)
        }
        navigateBack()
    }

    private fun handleErrorEffect(errorEffect: OrderErrorEffect) {
        // When the screen is about to close, the message goes to the topmost fragment instead of
        // this one. The message is resolved only when errorMessage is non-null.
        errorEffect.errorMessage?.let {
            if (errorEffect.closeScreen) {
                showMessageOnTop(it.resolveString(resources), errorEffect.mode)
            } else {
                showMessage(it.resolveString(resources), errorEffect.mode)
            }
        }
        // The three flags are checked independently, so one effect can log out, open the order
        // flow and close the screen in that order.
        if (errorEffect.logUserOut) service.logout(source = getNavigationSource())
        if (errorEffect.mfaBlocked) navigateToOrderFlow()
        if (errorEffect.closeScreen) navigateBack()
    }

    private fun navigateToOrderFlow() {
        navigateTo(OrderBookDetailsDirections.empty())
    }

    private fun navigateToInstrument() {
        navigateTo(
            OrderBookDetailsDirections.toInstrumentDetails(
                accountId = args.accountId,
                instrument = args.orderBookEntry.instrument,
                instrumentFromPosition = false
            )
        )
    }

    private fun navigateToChangeOrder(experienceInfoIncomplete: Boolean) {
        // The change flow starts with the entry's own side and no regulatory documents.
        val data = args.orderBookEntry.run {
            // The entry's own summary side is passed separately from the entry itself, together
            // with the flag carried by the ContinueToEditFlow event.
            OrderChangeData(
                accountId = args.accountId,
                side = summary.side,
                orderBookEntry = this,
                experienceInfoIncomplete = experienceInfoIncomplete,
                regulatoryDocuments = emptyList()
            )
        }
        val direction = OrderBookDetailsDirections.toChangeOrderDialog(data)
        navigateTo(direction)
    }

    // Shows the snackbar on the activity's topmost fragment, if there is one
    private fun showMessageOnTop(message: String, mode: AppSnackbar.Style = AppSnackbar.Style.SUCCESS) {
        // The fragment list is empty when nothing is attached. The Elvis return then skips the
        // snackbar silently.
        val fragment = requireActivity().supportFragmentManager.fragments.lastOrNull()
        AppSnackbar.Builder(fragment ?: return)
            .setMessage(message)
            .setMode(mode)
            .show()
    }

    private fun showMessageAndPopBack() {
        showMessageOnTop(getString(R.string.change_limit_confirmation))
        // Non-inclusive pop removes every destination above orderbook_details_dialog, leaving it
        // on top, before navigateBack runs from there. The snackbar is shown before popping.
        findNavController().popBackStack(destinationId = R.id.orderbook_details_dialog, inclusive = false)
        navigateBack()
    }
}
