/*
 * Hosts the create-savings-order screen. It wraps CreateSavingsOrderContent in a full-screen
 * scaffold, passes the user's actions to the view model and reacts to the view model's events. The
 * view model is resolved lazily with the account id from the navigation arguments. A savings day
 * chosen on the transfer-day screen comes back through a result listener keyed by
 * SAVINGS_ORDER_SAVINGS_DAY and is applied by resetting the day and then setting it. Success
 * events open the summary with the configured order, and error events show their cause.
 */
package com.solvevia.banking.orders.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.orders.domain.CreateSavingsOrderEvent
import com.solvevia.banking.orders.domain.SavingsOrderDetails
import com.solvevia.banking.orders.domain.TransferTypes
import events.observeEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resources.R
import talvetia.CreateSavingsOrderFragmentArgs
import scaffold.FullscreenScaffold
import theme.AppTheme
import viewmodel.CreateSavingsOrderViewModel

/**
 * Fragment entry point for Create savings orders screen. It provides [CreateSavingsOrderViewModel] that
 * it passed to [CreateSavingsOrderContent]. Also handles all actions and navigation.
 *
 */
internal class CreateSavingsOrderFragment : BaseFragment() {
    private val argsDelegate by navArgs<CreateSavingsOrderFragmentArgs>()
    private val args: CreateSavingsOrderFragmentArgs get() = argsDelegate
    private val viewModelDelegate: CreateSavingsOrderViewModel by viewModel {
        // The account id from the navigation arguments becomes the view model's parameter, so the
        // arguments must be available when viewModel is first read.
        parametersOf(args.accountId)
    }
    val viewModel: CreateSavingsOrderViewModel get() = viewModelDelegate

    override fun observeViewModel() {
        // Receives the day that the transfer-day screen writes under the same key. The value is
        // converted with toInt before it is applied.
        setResultListener(R.id.velvaTorFragment, SAVINGS_ORDER_SAVINGS_DAY) { day ->
            setSavingsDay(day.toInt())
        }

        // Only Success and Error are handled here. Success builds the summary from the configured
        // order, and Error shows the cause.
        observeEvent(viewModel.events) {
            when (it) {
                is CreateSavingsOrderEvent.Success -> {
                    navigateToSummary()
                }

                is CreateSavingsOrderEvent.Error -> {
                    showError(it.cause)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        requireContext().FullscreenScaffold(
            getString(R.string.create_savings_order_title),
            onBackPressed = { navigateBack() },
            content = { paddingValues, lazyListState ->
                AppTheme {
                    CreateSavingsOrderContent(
                        state = viewModel.state,
                        paddingValues = paddingValues,
                        onAction = ::onAction,
                        lazyListState = lazyListState
                    )
                }
            }
        )

    @VisibleForTesting
    fun onAction(action: CreateSavingsOrderAction) {
        when (action) {
            is CreateSavingsOrderAction.Selected -> {
                viewModel.select(action.value)
            }

            // Summary opens the summary-details destination with details read from the view model
            // at this moment. This differs from the Success path, which goes through
            // navigateToSummary.
            CreateSavingsOrderAction.Summary -> {
                val details = viewModel.getSummaryDetails()
                navigate(CreateSavingsOrderFragmentDirections.actionSavingsOrderFragmentToSavingsOrderSummaryDetails(details))
            }

            CreateSavingsOrderAction.Continue -> {
                // Continue resets the view model's state and does not navigate.
                viewModel.reset()
            }

            is CreateSavingsOrderAction.DayChanged -> {
                viewModel.changeDay(action.day)
            }
        }
    }

    private fun setSavingsDay(selectedDay: Int) {
        // Clears the current day before applying the returned one, and the two calls run in this
        // order.
        viewModel.resetDay()
        viewModel.setDay(selectedDay)
    }

    private fun navigateToSummary() {
        val details = SavingsOrderDetails(args.accountId, configuredSavingsOrder = viewModel.getConfiguredOrder(),
            transferTypes = TransferTypes.SAVINGS_ORDERS_SUMMARY
        )
        // The first argument of the summary action is null. The details carry the account id, the
        // configured order and the SAVINGS_ORDERS_SUMMARY transfer type.
        val action = CreateSavingsOrderFragmentDirections.actionSavingsOrderFragmentToSavingsOrderSummary(null, details)
        navigate(action)
    }

    private companion object {
        /**
         * This key must equal the one the transfer-day screen writes into the saved state handle,
         * or the returned day is never received.
         */
        const val SAVINGS_ORDER_SAVINGS_DAY = "talveTiaSavingsDay"
    }
}
