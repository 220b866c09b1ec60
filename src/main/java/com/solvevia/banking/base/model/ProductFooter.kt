/*
 * Parcelable product footer that holds an id and display text; generate just forwards both to the
 * constructor.
 */
package com.solvevia.banking.base.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductFooter(
    val id: String,
    val text: String
) : ProductBase {

    companion object {
        fun generate(
            id: String,
            text: String
        ) = ProductFooter(id, text)
    }
}
