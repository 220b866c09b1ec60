/*
 * Each row carries what the screen it opens needs; OverdraftLimit carries nothing, and
 * CustomName's name may be null.
 */
package com.solvevia.banking.base.model

import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban

/**
 * What a row of the product details screen opens when clicked.
 */
sealed class ProductDetailsAction {
    data class CustomName(val name: String?) : ProductDetailsAction()
    data object OverdraftLimit : ProductDetailsAction()
    /**
     * Holds the account together with a transfer limit amount for the change screen.
     */
    data class ChangeTransferLimit(val account: Account, val transferLimit: Amount) : ProductDetailsAction()
    data class RequestStatementOfCharges(val iban: Iban, val accountName: String) : ProductDetailsAction()
}
