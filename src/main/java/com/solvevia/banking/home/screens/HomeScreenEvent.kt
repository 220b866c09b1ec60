/*
 * Events the home screen can react to: nothing, a regulatory or regulatory tax update carrying its
 * necessity, or a blocked notice.
 */
package com.solvevia.banking.home.screens

import com.solvevia.banking.api.selfservice.domain.belletia.Necessity

sealed interface HomeScreenEvent {
    object ShowNothing : HomeScreenEvent

    data class ShowRegulatoryUpdate(val necessity: Necessity) : HomeScreenEvent

    data class ShowRegulatoryTaxUpdate(val necessity: Necessity) : HomeScreenEvent

    object ShowBlocked : HomeScreenEvent
}
