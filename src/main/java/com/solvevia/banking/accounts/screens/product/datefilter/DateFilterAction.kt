/*
 * Actions the date filter bottom sheet sends: reset or apply the filter, open the picker for
 * either limit, or report a picked date.
 */
package com.solvevia.banking.accounts.screens.product.datefilter

import actions.UiAction

sealed interface DateFilterAction : UiAction {

    object Reset : DateFilterAction

    object Apply : DateFilterAction

    data class OnFromDateSelected(val date: Long) : DateFilterAction

    object ChooseFromDate : DateFilterAction

    object ChooseToDate : DateFilterAction

    data class OnToDateSelected(val date: Long) : DateFilterAction
}
