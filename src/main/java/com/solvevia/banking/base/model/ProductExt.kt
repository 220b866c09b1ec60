/*
 * Extension functions on Product classify a product for screens and feature checks: which icon it
 * shows, and whether near-time balance, cash in shop, transfer and overdraft limits, and the
 * repayment calculator apply. Several checks rely on isSavingsAccount, which looks only at the
 * reference account's product id, so a checking-type product can still be treated as savings-like.
 */
package com.solvevia.banking.base.model

import icons.ProductIconResources
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import java.math.BigDecimal
import androidx.annotation.DrawableRes as v_2

/**
 * Branches are tried in order, so product-type matches win over the card-type checks, and a
 * checking account whose reference account is savings-like gets the savings icon.
 */
@v_2
fun Product.getIcon(): Int = when {
    productType == ProductType.CHECKING_ACCOUNT_PRIVATE ||
        productType == ProductType.CHECKING_ACCOUNT_BUSINESS ->
        if (isSavingsAccount()) ProductIconResources.icSavings
        else ProductIconResources.icAccount
    productType == ProductType.SAVINGS_PRODUCT -> ProductIconResources.icSavings
    productType == ProductType.LOAN || productType == ProductType.AVALE_ACCOUNT -> ProductIconResources.icLoan
    type == ProductCardType.VISA -> ProductIconResources.icVisaCard
    type == ProductCardType.BROKER -> ProductIconResources.icBroker
    else -> ProductIconResources.icAccount
}

private val PRODUCT_TYPES = setOf(
    ProductType.AVALE_ACCOUNT,
    ProductType.CHECKING_ACCOUNT_BUSINESS,
    ProductType.CHECKING_ACCOUNT_PRIVATE,
    ProductType.LOAN,
    ProductType.SAVINGS_PRODUCT
)

fun Product.isOfProductType(): Boolean = PRODUCT_TYPES.contains(productType)

fun Product.canUseCashInShop(): Boolean = listOf(
    AccountType.PG_STAND_3,
    AccountType.PG_GIRO_1,
    AccountType.PG_DKB_AZUBI
).contains(productId)

/**
 * Savings-like products always yield null here; for all others the near-time balance is returned
 * as is, which may itself be null.
 */
fun Product.getApplicableNearTimeBalance(): BigDecimal? =
    nearTimeBalance.let { if (it != null && !isSavingsAccount()) it else null }

fun Product.isSavingsAccount(): Boolean =
    when (referenceAccount?.productId) {
        AccountType.PG_TAGESGELD,
        AccountType.GG_BUSIN_GUTH,
        AccountType.GG_TAGESGELD -> true
        else -> false
    }

fun Product.isSavingsOrderReceivableAccount(): Boolean =
    referenceAccount?.productId == AccountType.PG_TAGESGELD

fun Product.isTransferAndOverdraftLimitApplicable(): Boolean =
    (productType == ProductType.CHECKING_ACCOUNT_PRIVATE ||
        productType == ProductType.CHECKING_ACCOUNT_BUSINESS) &&
        productId != AccountType.PG_STAND_5

private val REPAYMENT_CALCULATOR_ELIGIBLE_ACCOUNTS = listOf(
    AccountType.PG_STAND_3,
    AccountType.PG_GIRO_1
)

private val MAX_REPAYMENT_CALCULATOR_BALANCE_ELIGIBILITY = BigDecimal(-10)

private fun Product.isProductEligibleForRepaymentCalculator() =
    REPAYMENT_CALCULATOR_ELIGIBLE_ACCOUNTS.contains(productId)

/**
 * True when the balance plus the overdraft limit is below [MAX_REPAYMENT_CALCULATOR_BALANCE_ELIGIBILITY].
 */
private fun Product.isBalanceEligibleForRepaymentCalculator(): Boolean =
    (this.balance + (this.overdraftLimit ?: BigDecimal.ZERO)) < MAX_REPAYMENT_CALCULATOR_BALANCE_ELIGIBILITY

/**
 * All three conditions must hold. For example, PG_GIRO_1 with balance -500 and overdraft limit 400
 * sums to -100, which is below -10, so it qualifies if transfers can be created; a sum of exactly
 * -10 does not qualify, and a missing limit counts as zero.
 */
fun Product.isRepaymentCalculatorEligible(): Boolean =
    isProductEligibleForRepaymentCalculator() &&
        isBalanceEligibleForRepaymentCalculator() && canCreateTransfer
