/*
 * The modal a message opens: a title, markdown, a header image, and optional promotional products,
 * disclaimer and button; every field is nullable.
 */
package com.solvevia.banking.base.messages.domain

import java.io.Serializable

/**
 * A link target with SSO and external flags, each nullable; unlike the other types here, it is not
 * Serializable.
 */
data class UrlLink(
    val link: String?,
    val isSSO: Boolean?,
    val isExternal: Boolean?
)

/**
 * A promotional call to action: its texts, a style, and a link with the same SSO and external
 * flags as UrlLink.
 */
data class PromotionalButton(
    val title: String?,
    val buttonText: String?,
    val buttonStyle: ButtonStyle?,
    val link: String?,
    val isSSO: Boolean?,
    val isExternal: Boolean?
) : Serializable

data class DisclaimerSection(
    val title: String?,
    val body: String?
) : Serializable

/**
 * The products of a promotion, read with Gson from the JSON text of the content entry.
 */
data class PromoProducts(
    val products: List<PromoProduct>? = null
) : Serializable

data class PromotionalProducts(
    val modalTitle: String?,
    val firstSubsectionTitle: String?,
    val firstSubsectionText: String?,
    val secondSubsectionTitle: String?,
    val secondSubsectionText: String?,
    val promoProductsHeaderTitle: String?,
    val promoProducts: PromoProducts?,
    val disclaimerSection: DisclaimerSection?
) : Serializable

data class Modal(
    val modalTitle: String?,
    val markdownContent: String?,
    val headerImage: String?,
    val promotionalProducts: PromotionalProducts?,
    val promotionalButton: PromotionalButton?
) : Serializable
