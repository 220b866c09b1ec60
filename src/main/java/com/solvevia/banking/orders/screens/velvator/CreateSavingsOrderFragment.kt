/*
 * Hosts the Compose screen for creating a savings order and binds it to a view model created with
 * the debtor id from the navigation arguments. User actions reach onAction, which forwards amount
 * and account changes to the view model or opens the day picker with the current day. Validating
 * the amount produces an event: success navigates to the summary with an order built from the view
 * model, and an error is shown to the user. A day returned from the picker resets the state before
 * the new day is set.
 */
package com.solvevia.banking.orders.screens.velvator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import com.solvevia.banking.orders.domain.CreateSavingsOrderEvent
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import velvator.CreateSavingsOrderFragmentArgs
import velvator.CreateSavingsOrderViewModel
import navigation.FragmentResultKeys
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull

/**
 * Screen for setting up a new savings order.
 */
class CreateSavingsOrderFragment : BaseNavigationFragment() {

    private val args by navArgs<CreateSavingsOrderFragmentArgs>()
    internal val viewModel: CreateSavingsOrderViewModel by viewModel { parametersOf(args.debtorId) }

    override fun onPostViewsReady() {
        // The chosen day arrives as a navigation result under this key. The state is reset first
        // and the day is written afterwards, so the newly picked day is the last value applied.
        observeNavigationResult<Int>(FragmentResultKeys.SAVINGS_DAY_RESULT, "talveTiaSavingsDay") {
            with(viewModel) {
                resetState()
                setTransferDayOfMonth(it)
            }
        }

        observeNonNull(viewModel.events) { event ->
            when (event) {
                is CreateSavingsOrderEvent.Success -> navigateToSummary()
                is CreateSavingsOrderEvent.Error -> showError(event.cause)
            }
        }
    }

    private fun navigateToSummary() {
        // Order is null because this flow produces only a savings order. The summary receives the
        // debtor id and the order the view model builds at the moment of navigation.
        navigate(
            CreateSavingsOrderDirections.toOrdersDetails(
                order = null,
                savingOrder = SavingsOrderDetails(
                    accountId = args.debtorId,
                    configuredSavingsOrder = viewModel.buildOrder(),
                    transferTypes = TransferTypes.SAVINGS_ORDERS_SUMMARY
                )
            )
        )
    }

    fun onAction(action: CreateSavingsOrderAction) {
        when (action) {
            is CreateSavingsOrderAction.AmountValueChangedClick -> viewModel.setTransferAmount(action.value)
            // This does not navigate by itself. Navigation happens only when validation emits a
            // Success event, which the observer above handles.
            CreateSavingsOrderAction.NextToSummaryClick -> viewModel.validateAmount()
            CreateSavingsOrderAction.SelectTransferDayClick -> {
                navigate(CreateSavingsOrderDirections.toTransferDay(viewModel.transferDayOfMonth))
            }
            is CreateSavingsOrderAction.TargetAccountClick -> viewModel.selectTargetAccount(action.accountId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = composeIntoFragment {
        val state by viewModel.state.collectAsStateWithLifecycle()
        CreateSavingsOrderScreen(state, ::onAction, ::onToolbarNavigateBack)
    }
}
