/*
 * Closed set of actions for the Vop part of the transfer summary. Object cases carry no data,
 * while the data-class cases carry a switch state, a link resource id or a text value. Because the
 * type is sealed, the compiler can check a `when` over it for exhaustiveness, so a new case must
 * be handled wherever such a `when` exists.
 */
package app.transfer.summary

import annotations.ResourceId
import app.text3.Text
import compose.Keep2

sealed interface VopAction {

    @Keep2
    data object EditDebtor : VopAction

    @Keep2
    data object EditCreditor : VopAction

    @Keep2
    data object EditCreditorForbiddenInfo : VopAction

    @Keep2
    data object EditAmount : VopAction

    @Keep2
    data object EditDescription : VopAction

    @Keep2
    data object EditCustomerReference : VopAction

    @Keep2
    data object EditExecutionOn : VopAction

    @Keep2
    data object EditFirstExecutionDate : VopAction

    @Keep2
    data object EditLastExecutionDate : VopAction

    @Keep2
    data object EditFrequency : VopAction

    @Keep2
    data object ButtonUpdate : VopAction

    @Keep2
    data object ButtonCreate : VopAction

    @Keep2
    data object DeclineVopAndCloseBottomSheet : VopAction

    @Keep2
    data object EditExecutionDateInstantPayment : VopAction

    /**
     * Carries the target state, not just a toggle request, so the receiver gets the value to set.
     */
    @Keep2
    data class ToggleStandingOrderSwitch(val newState: Boolean) : VopAction

    @Keep2
    data class ToggleInstantPaymentSwitch(val newState: Boolean) : VopAction

    @Keep2
    data object SaveAsTemplate : VopAction

    @Keep2
    data object ExitTransferFlow : VopAction

    @Keep2
    data object ForceRegularTransfer : VopAction


    /**
     * Holds an Int resource id, not a URL string.
     */
    @Keep2
    data class OpenLink(@ResourceId val linkRes: Int) : VopAction

    @Keep2
    data object AcceptVopAndTransferAnyway : VopAction

    /**
     * The value is a Text, so it may be a resource reference and not a literal string.
     */
    @Keep2
    data class CopyValue(val value: Text) : VopAction

    /**
     * Carries the corrected creditor name taken from the close-match suggestion.
     */
    @Keep2
    data class ApplyCloseMatchSuggestion(val correctedCreditorName: Text) : VopAction

}
