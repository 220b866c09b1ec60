/*
 * Closed set of user inputs; the stop and limit value changes carry the typed text as an unparsed
 * String.
 */
package app.changeorder

import compose.Keep2

sealed interface Action {
    @Keep2
    data object OnContinueClick : Action
    @Keep2
    data object OnInfoLinkClick : Action
    @Keep2
    data object OnValidityClick : Action
    @Keep2
    data class OnStopValueChange(val value: String) : Action
    @Keep2
    data class OnLimitValueChange(val value: String) : Action
}
