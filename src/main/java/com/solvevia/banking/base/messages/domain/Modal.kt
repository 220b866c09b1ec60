package com.solvevia.banking.base.messages.domain

data class UrlLink(
    val link: String?,
    val isSSO: Boolean?,
    val isExternal: Boolean?
)

data class PromotionalButton(
    val title: String?,
    val buttonText: String?,
    val buttonStyle: ButtonStyle?,
    val link: String?,
    val isSSO: Boolean?,
    val isExternal: Boolean?
)

data class DisclaimerSection(
    val title: String?,
    val body: String?
)

/**
 * The products of a promotion, read with Gson from the JSON text of the content entry.
 */
data class PromoProducts(
    val products: List<Map<String, Any?>>? = null
)

data class PromotionalProducts(
    val modalTitle: String?,
    val firstSubsectionTitle: String?,
    val firstSubsectionText: String?,
    val secondSubsectionTitle: String?,
    val secondSubsectionText: String?,
    val promoProductsHeaderTitle: String?,
    val promoProducts: PromoProducts?,
    val disclaimerSection: DisclaimerSection?
)

data class Modal(
    val modalTitle: String?,
    val markdownContent: String?,
    val headerImage: String?,
    val promotionalProducts: PromotionalProducts?,
    val promotionalButton: PromotionalButton?
)
