package com.solvevia.banking.api.dralavan.model

import java.io.Serializable

/**
 * The text that explains the cashback programme.
 */
data class CashbackDescription(
    val description: String
) : Serializable
