/*
 * Holds an account as received in string form and builds the domain Account from it. Plain strings
 * become Id, Iban, AccountState, Permission, date and decimal values. toAccount is the only step
 * that does this.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.AccountState
import com.solvevia.banking.api.account.model.Permission
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.shared.util.date.DateParser
import com.solvevia.banking.shared.util.DecimalParser

internal data class AccountData(
    val holderName: String? = null,
    val iban: String,
    val balance: BalanceData,
    val availableBalance: BalanceData,
    val nearTimeBalance: BalanceData? = null,
    val product: ProductData,
    val state: String,
    val updatedAt: String?,
    val openingDate: String?,
    val overdraftLimit: String? = null,
    val overdraftInterestRate: String? = null,
    val interestRate: String? = null,
    val lastAccountStatementDate: String? = null,
    val referenceAccount: ReferenceAccountData?,
    val permissions: List<String>? = null
) {
    /**
     * The id comes from the caller, not from this data. Nullable fields stay null rather than
     * being parsed, while iban, state, both balances and product are always converted. Each
     * permission string goes through Permission.create one by one, in order.
     */
    fun toAccount(id: String): Account = Account(
        id = Id(id),
        holderName = holderName,
        iban = Iban(iban),
        balance = balance.toBalance(),
        availableBalance = availableBalance.toBalance(),
        nearTimeBalance = nearTimeBalance?.toBalance(),
        product = product.toProduct(),
        state = AccountState.create(state),
        updatedAt = updatedAt?.let(DateParser::parse),
        openingDate = openingDate?.let(DateParser::parse),
        overdraftLimit = overdraftLimit?.let(DecimalParser::parse),
        overdraftInterestRate = overdraftInterestRate?.let(DecimalParser::parse),
        interestRate = interestRate?.let(DecimalParser::parse),
        lastAccountStatementDate = lastAccountStatementDate?.let(DateParser::parse),
        referenceAccount = referenceAccount?.toReferenceAccount(),
        permissions = permissions?.map(Permission.Companion::create)
    )
}
