package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.ZonedDateTime
import java.io.Serializable
import java.math.BigDecimal

/**
 * A giro, savings or loan account of the user.
 */
data class Account(
    val id: Id,
    val holderName: String?,
    val iban: Iban,
    val balance: Balance,
    val availableBalance: Balance,
    val nearTimeBalance: Balance?,
    val product: Product,
    val state: AccountState,
    val updatedAt: ZonedDateTime?,
    val openingDate: ZonedDateTime?,
    val overdraftLimit: BigDecimal?,
    val overdraftInterestRate: BigDecimal?,
    val interestRate: BigDecimal?,
    val lastAccountStatementDate: ZonedDateTime?,
    val referenceAccount: ReferenceAccount?,
    val permissions: List<Permission>?,
    val interests: List<Interest>? = null,
    val endDate: ZonedDateTime? = null,
    val bonusTier: BigDecimal? = null
) : Serializable
