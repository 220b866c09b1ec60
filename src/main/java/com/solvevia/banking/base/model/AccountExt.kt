/*
 * Extension predicates on Account that decide which features and fields apply to an account, each
 * judging from its product id or product type, with the interest list and end date consulted in
 * two cases. They share no state and can be called in any order.
 */
package com.solvevia.banking.base.model

import app.banking.support.isBeforeNow
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.Interest
import com.solvevia.banking.api.account.model.InterestMethod
import com.solvevia.banking.api.account.model.InterestType
import com.solvevia.banking.api.account.model.ProductType

/**
 * Determines whether a statement of charges can be requested for this account.
 */
fun Account.canRequestStatementOfCharges(): Boolean {
    // Only these seven product ids give true; any other id, including an AccountType value added
    // later, falls through to false.
    return when (this.product.id) {
        AccountType.PG_JEDERMANN,
        AccountType.PG_STAND_3,
        AccountType.PG_DKB_AZUBI,
        AccountType.PG_DKB_VIP,
        AccountType.PG_EIG_MIETE,
        AccountType.PG_EIG_IHR,
        AccountType.PG_GIRO_1,
        -> true
        else -> false
    }
}

/**
 * A null interests list gives false through the elvis, and an empty list gives false because any()
 * finds nothing; one entry that is both CREDIT and BALANCE_BASED is enough for true.
 */
fun Account.hasSpecialInterest(): Boolean = this.interests?.any {
    it.type == InterestType.CREDIT && it.method == InterestMethod.BALANCE_BASED
} ?: false

fun Account.isAvaleAccount(): Boolean {
    return this.product.type == ProductType.AVALE_ACCOUNT
}

/**
 * Every product type except business checking gives true, so unlisted types default to applicable,
 * unlike the when-based checks here, which fall back to false.
 */
fun Account.isInstantTransferLimitApplicable(): Boolean {
    return this.product.type != ProductType.CHECKING_ACCOUNT_BUSINESS
}

/**
 * Either key is enough: the three listed ids count as savings whatever their product type, and any
 * product typed SAVINGS_PRODUCT counts whatever its id.
 */
fun Account.isSavingsAccount(): Boolean {
    val type = this.product.type
    val id = this.product.id
    return id == AccountType.PG_TAGESGELD ||
        id == AccountType.GG_BUSIN_GUTH ||
        id == AccountType.GG_TAGESGELD ||
        type == ProductType.SAVINGS_PRODUCT
}

/**
 * Applicable for checking accounts, except for PG_STAND_5.
 */
fun Account.isTransferAndOverdraftLimitApplicable(): Boolean {
    return when (this.product.type) {
        ProductType.CHECKING_ACCOUNT_PRIVATE,
        ProductType.CHECKING_ACCOUNT_BUSINESS,
        -> {
            // The id check covers both checking types, so a business checking account whose id is
            // PG_STAND_5 also gives false.
            this.product.id != AccountType.PG_STAND_5
        }
        else -> false
    }
}

fun Account.showBonusTier(): Boolean {
    return when (this.product.id) {
        AccountType.V_SE_3MONKDG,
        AccountType.ZUWACHS_SP_EZ,
        -> true
        else -> false
    }
}

/**
 * Decided by type alone, so a PG_TAGESGELD account whose type is not SAVINGS_PRODUCT counts as
 * savings above but shows no end date.
 */
fun Account.showEndDate(): Boolean {
    return when (this.product.type) {
        ProductType.SAVINGS_PRODUCT -> true
        else -> false
    }
}

fun Account.showInterestRate(): Boolean {
    return when (this.product.id) {
        AccountType.PG_TAGESGELD,
        AccountType.GG_TAGESGELD,
        AccountType.V_SE_3MONKDG,
        AccountType.ZUWACHS_SP_EZ,
        AccountType.RATENSPAR_02,
        AccountType.V_SE_SPARPLAN,
        AccountType.PRIV_DIREKT,
        AccountType.FESTZINS_NEU,
        AccountType.GG_BUSIN_GUTH,
        AccountType.FZ_FK_IS,
        -> true
        else -> false
    }
}

fun Account.showInterestVariable(): Boolean {
    return when (this.product.id) {
        AccountType.PG_TAGESGELD,
        AccountType.GG_TAGESGELD,
        -> true
        // For these ids the result is true only when endDate is set and not before now; a null
        // endDate makes the ?. chain yield null, and null == false is false, so it hides.
        AccountType.V_SE_3MONKDG,
        AccountType.ZUWACHS_SP_EZ,
        AccountType.RATENSPAR_02,
        AccountType.V_SE_SPARPLAN,
        -> this.endDate?.isBeforeNow() == false
        else -> false
    }
}
