package com.solvevia.banking.api.payment.internal.model

import com.solvevia.banking.api.payment.model.Debtor

/**
 * The debtor object holds the identification data for the debit account.
 */
internal data class DebtorData(
    val debtorAccount: DebtorAccountData
) {

    /**
     * Converts internal [DebtorData] into public [Debtor] instance.
     */
    fun toDebtor() = Debtor(debtorAccount.toAccount())

    /**
     * This is the inverse of toDebtor. Both directions convert only the account through
     * DebtorAccountData, so a Debtor round-trips through its account alone.
     */
    companion object {
        /**
         * Returns an instance of [DebtorData] from the given [debtor].
         */
        fun fromDebtor(debtor: Debtor) =
            DebtorData(DebtorAccountData.fromAccount(debtor.account))
    }
}
