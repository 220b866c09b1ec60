package com.solvevia.banking.base.messages.domain.productcontent

/**
 * The product pages of the content service, found by their entry id.
 */
enum class ProductContentType(val entryId: String, val groupType: ProductGroupType) {
    SAVINGS_ACCOUNT("savingsAccount", ProductGroupType.SAVINGS),
    SAVINGS_PLAN("savingsPlan", ProductGroupType.DEPOT),
    FIXED_DEPOSIT("fixedDeposit", ProductGroupType.SAVINGS),
    BROKER_DEPOT("brokerDepot", ProductGroupType.DEPOT),
    PRIVATE_LOAN("privateLoan", ProductGroupType.LOANS),
    CREDIT_CARD("creditCard", ProductGroupType.CARDS),
    GIRO_CARD("giroCard", ProductGroupType.CARDS);

    /** The place of the product within its group: the order of this list. */
    val priority: Int get() = ordinal

    companion object {
        /** The type whose entry id is [entryId], or null for an entry of no known type. */
        fun fromValue(entryId: String?): ProductContentType? = entries.firstOrNull { it.entryId == entryId }
    }
}

data class ProductMessage(
    val id: String?,
    val name: String?,
    val heroTitle: String?,
    val heroDescription: String?,
    val tileImageUrl: String?,
    val tileTitle: String?,
    val tileDescription: String?,
    val target: String?,
    val mobileTarget: String?,
    val ssoTarget: String?
)
