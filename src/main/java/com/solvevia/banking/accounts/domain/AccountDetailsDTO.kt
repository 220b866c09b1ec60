package com.solvevia.banking.accounts.domain

import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * What the account details screen opens with: the account and its seizure protection setting,
 * if any.
 */
data class AccountDetailsDTO(
    val accountId: Id,
    val seizureProtectionAccount: SeizureProtectionAccount? = null
) : Serializable
