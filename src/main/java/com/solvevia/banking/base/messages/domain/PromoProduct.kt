package com.solvevia.banking.base.messages.domain

import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.Name
import java.io.Serializable

/** An instrument that a promotion presents, as the content entry's JSON text of products lists it. */
data class PromoProduct(
    val name: Name,
    val identifiers: List<PromoProductIdentifier>?,
    val assetClass: AssetClass
) : Serializable

/** One identifier of a promoted instrument: its kind ("isin", "wkn") and value. */
data class PromoProductIdentifier(
    val identifier: String,
    val value: String?
) : Serializable
