/*
 * Holds an instrument search request, sent as a Parcelable navigation argument to the all-results
 * screen.
 */
package com.solvevia.banking.broker.presentation.veltalia

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import com.solvevia.banking.api.broker.model.legacybroker.DerivativeCategory
import com.solvevia.banking.api.broker.model.shared.AssetClass
import kotlinx.parcelize.Parcelize

/**
 * Group results leave derivativeCategory null; derivative items send one asset class with their
 * category.
 */
@Keep
@Stable
@Parcelize
data class InstrumentSearchRequestDTO(
    val query: String,
    val assetClasses: List<AssetClass>,
    val derivativeCategory: DerivativeCategory?,
    val assetClassesTitle: String
) : Parcelable
