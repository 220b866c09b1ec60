/*
 * Pairs a processId with an smsTan string.
 */
package com.solvevia.banking.api.selfservice.internal.model

internal data class PhoneVerificationsAttributes(
    val processId: String,
    val smsTan: String
)
