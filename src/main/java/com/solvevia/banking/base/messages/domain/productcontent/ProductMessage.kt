package com.solvevia.banking.base.messages.domain.productcontent

/**
 * The product pages of the content service, found by their entry id.
 */
enum class ProductContentType(val entryId: String) {
    SAVINGS_ACCOUNT("savingsAccount"),
    SAVINGS_PLAN("savingsPlan"),
    FIXED_DEPOSIT("fixedDeposit"),
    BROKER_DEPOT("brokerDepot"),
    PRIVATE_LOAN("privateLoan"),
    CREDIT_CARD("creditCard"),
    GIRO_CARD("giroCard")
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
