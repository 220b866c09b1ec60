/*
 * Holds the products and terms releases shared by consent responses and turns them into a Consent
 * domain model. toConsent maps each nested response to its domain type, and the caller must pass
 * the resource id and request type.
 */
package com.solvevia.banking.api.belrivex.internal.model

import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.belrivex.model.Consent
import com.solvevia.banking.api.belrivex.model.Product
import com.solvevia.banking.api.belrivex.model.Term
import com.undabot.izzy.annotations.Relationship as JsonName
import com.undabot.izzy.models.IzzyResource as Resource

internal open class BaseConsentResponse(
        products: List<ProductResponse> = emptyList()
) : Resource() {

    private var products = products

    @JsonName(name = "termsReleases")
    var termsReleases: List<TermsReleasesResponse> = emptyList()

    fun toConsent(id: String?, type: ConsentRequestType): Consent {
        // Throws IllegalStateException when id is null, before any products or terms are mapped.
        return Consent(
                checkNotNull(id) { "Required id field" }.let { Identifier(it) },
                type.value,
                products.map<ProductResponse, Product> { it.toProduct() },
                termsReleases.map<TermsReleasesResponse, Term> { it.toTerm(it.id) }
        )
    }
}
