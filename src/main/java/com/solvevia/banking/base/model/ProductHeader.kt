package com.solvevia.banking.base.model

import kotlinx.parcelize.Parcelize as e_2
import app.text3.Text
import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Model used to present product header lines.
 *
 * @property title Product title.
 * @property id Product identifier.
 * @property amount Amount shown in the header.
 */
@e_2
@z_2(parameters = 0)
data class ProductHeader(
    val title: Text,
    val id: String,
    val amount: String,
    val hasProducts: Boolean = true,
) : ProductBase {
    companion object {
        /**
         * Forwards to the constructor unchanged; hasProducts defaults to true here as it does
         * there.
         */
        fun generate(
            title: Text,
            id: String,
            amount: String,
            hasProducts: Boolean = true
        ) = ProductHeader(title, id, amount, hasProducts)
    }
}
