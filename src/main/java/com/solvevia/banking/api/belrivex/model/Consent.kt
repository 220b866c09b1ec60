package com.solvevia.banking.api.belrivex.model

import com.solvevia.banking.api.core.model.common.Identifier
import java.io.Serializable

/**
 * A request for the customer's consent to new terms of some products.
 * @property type The kind of request: the customer's own consent or a guardian's.
 */
data class Consent(
    val id: Identifier,
    val type: String,
    val products: List<Product>,
    val terms: List<Term>
) : Serializable
