/*
 * Shows the AIP order schedule options as a Compose screen under a toolbar, rendering the
 * presenter's state and sending each user event from the content back through onAction. Values
 * chosen on the picker screens come back as navigation results under string keys and are handed to
 * the presenter's setters. Effects from the presenter drive the rest: moving forward, showing a
 * snackbar, or returning to the create flow with a validation error.
 */
package com.solvevia.banking.broker.presentation.dordedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import zenvirix.AipScheduleFragmentArgs
import zenvirix.AipScheduleViewModel
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.screen.composeToolbarFragmentView
import app.snackbar.AppSnackbar
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError
import app.lanrolix.AipScheduleEvent as AipOptionsViewAction
import dordedex.ui.orderOptionsContent
import app.lanrolix.AipScheduleEffect
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import resources.R
import ui2.StellaCompatibilityTheme

internal class AipScheduleFragment : BaseNavigationFragment() {

    private val viewModel by navArgs<AipScheduleFragmentArgs>()

    /**
     * Koin builds the presenter with the order data from the navigation arguments, which are read
     * on first access of the presenter.
     */
    val presenter by viewModel<AipScheduleViewModel> { parametersOf(viewModel.zenviRixData) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // An existing order being changed is titled by its name; a new order gets the fixed create
        // string.
        val title = when {
            viewModel.zenviRixData.changeOrder -> viewModel.zenviRixData.name
            else -> {
                getString(R.string.brokerage_create_aip_create_new)
            }
        }
        return composeToolbarFragmentView(
            context = context,
            title = title,
            navigationIcon = R.drawable.ic_arrow_left,
            onNavigateBack = ::onToolbarNavigateBack,
        ) { paddingValues: PaddingValues, listState: LazyListState ->
            val state by presenter.state.collectAsStateWithLifecycle()
            StellaCompatibilityTheme {
                orderOptionsContent(paddingValues, listState, state, ::onAction)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result is read under a string key for the dordeDexFragment destination. The type
        // argument has to match the value stored under that key, or the result cannot be delivered
        // as that type.
        observeNavigationResult<AipExecutionPeriod>(
            destinationId = R.id.dordeDexFragment,
            key = "aip_execution_period_selection"
        ) { presenter.setExecutionPeriod(it) }
        observeNavigationResult<Int>(
            destinationId = R.id.dordeDexFragment,
            key = "aip_day_of_month_selection"
        ) { presenter.setDayOfMonth(it) }
        observeNavigationResult<LocalDate>(
            destinationId = R.id.dordeDexFragment,
            key = "aip_start_date_selection"
        ) { presenter.setStartDate(it) }

    }

    private fun onAction(action: AipOptionsViewAction) {
        when (action) {
            // Continue only submits; any navigation afterwards comes from the Continue effect in
            // handleEffect.
            AipOptionsViewAction.OnContinueClick -> presenter.submit()
            is AipOptionsViewAction.OnFrequencyClick -> {
                navigateTo(
                    AipSchedule.toAipExecutionPeriodSelection(
                        action.preselectedExecutionPeriod
                    ),
                )
            }

            is AipOptionsViewAction.OnExecutionClick -> navigateTo(
                AipSchedule.toAipDayOfMonthSelection(
                    action.preselectedDayOfMonth,
                    action.earliestDayOfMonth,
                ),
            )

            is AipOptionsViewAction.OnFirstExecutionClick -> {
                val preselectedStartDate = action.preselectedStartDate
                // The start dates are passed on as ISO-8601 text in an array, while the
                // preselected date is passed unchanged.
                val startDates = action.startDates.map { it.toString() }.toTypedArray()
                navigateTo(
                    AipSchedule.toAipStartDateSelection(
                        startDates,
                        preselectedStartDate,
                    ),
                )
            }

            is AipOptionsViewAction.OnAmountChange ->
                presenter.onAmountChanged(action.value)
        }

    }

    override fun onPostViewsReady() {
        // Effects are observed from this base-class hook, so handleEffect only runs once that hook
        // has been called.
        observeNonNull(presenter.events, ::handleEffect)
    }

    private fun handleEffect(effect: AipScheduleEffect) {
        when (effect) {
            is AipScheduleEffect.Continue -> {
                // When the missing-experience warning is flagged, the SolraVexAip screen comes
                // first instead of the overview. Both routes carry the order data from the effect.
                val action = when {
                    effect.showMissingExperienceWarning -> {
                        AipSchedule.toSolraVexAipFragment(effect.zenviRixData)
                    }

                    else -> {
                        AipSchedule.toZenviRixOverviewFragment(
                            effect.zenviRixData,
                        )
                    }
                }
                navigateTo(action)
            }

            is AipScheduleEffect.ErrorNotification -> {
                showError(effect.cause)
            }

            is AipScheduleEffect.GoBackWithError -> {
                navigateBackWithError(effect.error)
            }

            is AipScheduleEffect.NothingChangedNotification -> showMessage(
                getString(R.string.brokerage_aip_create_order_options_nothing_changed),
                AppSnackbar.Style.INFORMATION,
            )
        }
    }

    private fun navigateBackWithError(
        error: AipOrderValidationError,
    ) {
        // The error is written into the saved state of the create flow's back stack entry before
        // popping, so that screen finds it under "aip_order_options" when it is shown again.
        // getBackStackEntry throws if that destination is not on the back stack.
        findNavController().getBackStackEntry(R.id.aipCreateNavigationFragment).savedStateHandle["aip_order_options"] =
            error
        // false keeps aipCreateNavigationFragment itself on the stack and removes only the screens
        // above it.
        findNavController().popBackStack(R.id.aipCreateNavigationFragment, false)
    }

    companion object
}
