/*
 * Maps transaction type strings to enum constants, each holding its hyphenated string form, with
 * UNKNOWN as the fallback for any string outside the set.
 */
package com.solvevia.banking.api.card.model

import java.io.Serializable

enum class TransactionType(val type: String) : Serializable {
    DIRECT_DEBIT("direct-debit"),
    AUTO_PAY("auto-pay"),
    DEPOSIT("deposit"),
    TRANSFER("transfer"),
    RETAIL_STORE("retail-store"),
    CONTACTLESS("contactless"),
    E_COMMERCE("e-commerce"),
    CROSS_BORDER("cross-border"),
    ATM_WITHDRAW("atm-withdraw"),
    ATM_FEE("atm-fee"),
    PAYMENT_FEE("payment-fee"),
    FOREIGN_TRX_FEE("foreign-trx-fee"),
    PRODUCT_FEE("product-fee"),
    PRODUCT_FIRST_FEE("product-first-fee"),
    INTEREST("interest"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Compares the exact, case-sensitive string with each constant's type in turn. Any other
         * input, including "unknown" itself, reaches the else branch and yields UNKNOWN, so a new
         * constant also needs its own branch here.
         */
        fun create(value: String): TransactionType {
            return when (value) {
                DIRECT_DEBIT.type -> DIRECT_DEBIT
                AUTO_PAY.type -> AUTO_PAY
                DEPOSIT.type -> DEPOSIT
                TRANSFER.type -> TRANSFER
                RETAIL_STORE.type -> RETAIL_STORE
                CONTACTLESS.type -> CONTACTLESS
                E_COMMERCE.type -> E_COMMERCE
                CROSS_BORDER.type -> CROSS_BORDER
                ATM_WITHDRAW.type -> ATM_WITHDRAW
                ATM_FEE.type -> ATM_FEE
                PAYMENT_FEE.type -> PAYMENT_FEE
                FOREIGN_TRX_FEE.type -> FOREIGN_TRX_FEE
                PRODUCT_FEE.type -> PRODUCT_FEE
                PRODUCT_FIRST_FEE.type -> PRODUCT_FIRST_FEE
                INTEREST.type -> INTEREST
                else -> UNKNOWN
            }
        }
    }
}
