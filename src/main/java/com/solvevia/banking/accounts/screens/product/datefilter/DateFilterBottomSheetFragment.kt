/*
 * Shows a bottom sheet where the user picks a from/to date range, turning each UI action into an
 * event for a view model and reacting to the view model's events. The view model is built with
 * optional lower and upper date limits taken from the navigation arguments. A calendar-properties
 * event opens a date picker, and the picked date comes back through handleAction as a selection
 * for the side named in that event. An applied-filter event hands both dates to the previous back
 * stack entry and closes the sheet.
 */
package com.solvevia.banking.accounts.screens.product.datefilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.banking.support.UtcDateConverter
import app.banking.support.observeNonNull
import app.base.BaseBottomSheetFragment
import app.dialog.DialogDto
import app.dialog.PickerDialogs
import app.screen.composeBottomSheetContent
import dateFilter.DateFilterBottomSheetView
import dateFilter.DateFilterBottomSheetArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import resources.ResourceIds
import com.solvevia.banking.accounts.screens.product.model.CalendarPropertiesType
import com.solvevia.banking.accounts.screens.product.model.DateFilterBottomSheetEvents
import com.solvevia.banking.accounts.screens.product.model.DateFilterResultDTO

class DateFilterBottomSheetFragment : BaseBottomSheetFragment(fullHeight = false) {

  private val args by navArgs<DateFilterBottomSheetArgs>()

  /**
   * The parameters lambda runs only when Koin first creates the view model, so the navigation
   * arguments are read at that point and passed in order: start limit, then end limit.
   */
  private val viewModel: DateFilterViewModel by viewModel<DateFilterViewModel>(
    parameters = { buildCalendarLimits() }
  )

  override fun onSheetContentReady() {
    // Only non-null events reach this block. Each one either ends the sheet with a result or opens
    // a picker, depending on its type.
    observeNonNull(viewModel.events) {
      when (it) {
        is DateFilterBottomSheetEvents.DateFilterApplied -> {
          returnDateFilter(startDate = it.startDate, endDate = it.endDate)
        }
        is DateFilterBottomSheetEvents.CalendarPropertiesPrepared -> {
          showCalendar(it)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = composeBottomSheetContent(
    context = requireContext(),
    headerTitle = getString(ResourceIds.dateFilterTitle),
    isCloseIconVisible = true,
    onCloseIconClicked = ::handleBackPress
  ) {
    // Collecting with the lifecycle stops updates while the fragment is below STARTED, so the
    // sheet re-renders only while visible.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    DateFilterBottomSheetView(viewState = state, primaryAction = { handleAction(it) })
  }

  /**
   * Picker callbacks also call this method, so a picked date takes the same path to the view model
   * as a tap in the sheet.
   */
  private fun handleAction(action: DateFilterAction) {
    when (action) {
      DateFilterAction.ChooseFromDate -> viewModel.onEvent(DateFilterViewModel.Event.OnChooseFromDate)
      is DateFilterAction.ChooseToDate -> viewModel.onEvent(DateFilterViewModel.Event.OnChooseToDate)
      is DateFilterAction.OnFromDateSelected -> viewModel.onEvent(
        DateFilterViewModel.Event.OnFromDateSelected(action.date)
      )
      is DateFilterAction.OnToDateSelected -> viewModel.onEvent(
        DateFilterViewModel.Event.OnToDateSelected(action.date)
      )
      is DateFilterAction.Reset -> viewModel.onEvent(DateFilterViewModel.Event.OnReset)
      is DateFilterAction.Apply -> viewModel.onEvent(DateFilterViewModel.Event.OnApply)
    }
  }

  /**
   * The result must be set before handleBackPress so that it is already waiting under
   * "DateFilterResult" when the previous screen resumes. With no previous entry, the result is
   * dropped but the sheet still closes. Either date may be null.
   */
  private fun returnDateFilter(startDate: Long?, endDate: Long?) {
    findNavController()
      .previousBackStackEntry
      ?.savedStateHandle
      ?.set(
        "DateFilterResult",
        DateFilterResultDTO(startDate = startDate, endDate = endDate)
      )
    handleBackPress()
  }

  private fun showCalendar(properties: DateFilterBottomSheetEvents.CalendarPropertiesPrepared) {
    val dialogDto = DialogDto(
      titleResource = properties.titleResId,
      listenerPositiveDate = { date ->
        when (properties.calendarPropertiesType) {
          CalendarPropertiesType.FROM -> handleAction(DateFilterAction.OnFromDateSelected(date))
          CalendarPropertiesType.TO -> handleAction(DateFilterAction.OnToDateSelected(date))
        }
      }
    )

    // Epoch values are converted to UTC LocalDate before reaching the picker. The preselected date
    // and the lower bound are optional and become null when absent, while the upper bound is
    // always converted and passed.
    PickerDialogs.showDateRangePicker(
      fragmentManager = childFragmentManager,
      tag = properties.tag,
      dialogDTO = dialogDto,
      preselectedDate = properties.selectedDateInUtc?.let { UtcDateConverter.toUtcLocalDate(it) },
      startDate = properties.minDateInUtc?.let { UtcDateConverter.toUtcLocalDate(it) },
      endDate = UtcDateConverter.toUtcLocalDate(properties.maxDateInUtc)
    )
  }

  // Non-positive dates from the arguments mean "no limit" and are passed as null.
  private fun buildCalendarLimits(): ParametersHolder = parametersOf(
    args.startDate.takeIf { it > 0L },
    args.endDate.takeIf { it > 0L }
  )

  companion object
}
