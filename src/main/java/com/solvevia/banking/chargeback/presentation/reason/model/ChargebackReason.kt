/*
 * Pairs an integer title with its Reason; as a data class, two instances are equal when both
 * values match.
 */
package com.solvevia.banking.chargeback.presentation.reason.model

data class ChargebackReason(
    val title: Int,
    val reason: Reason
)
