/*
 * Reports whether an account type is one of nine listed types; the order of the list does not
 * affect the result.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.AccountType

internal object AccountFilter {
    private val accountCardFilter = listOf(
        AccountType.PG_JEDERMANN,
        AccountType.PG_STAND_3,
        AccountType.PG_DKB_VIP,
        AccountType.PG_DKB_AZUBI,
        AccountType.GG_STAND_1,
        AccountType.PG_STAND_2,
        AccountType.GG_STAND_3,
        AccountType.GG_STAND_5,
        AccountType.GG_STAND_6
    )

    fun filterAccounts(type: AccountType) = type in accountCardFilter
}
