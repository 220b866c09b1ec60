/*
 * Holds a debit card transaction's data as one Parcelable type under a sealed interface, so it can
 * be passed between screens.
 */
package com.solvevia.banking.chargeback.presentation.common.arguments

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import kotlinx.parcelize.Parcelize
import org.threeten.bp.LocalDate

/**
 * Being sealed, every implementation is known at compile time, so a when over this type can be
 * exhaustive.
 */
sealed interface ChargebackTransactionData : Parcelable {

    /**
     * Parcelize writes and reads each constructor property, including the nullable user, card and
     * account identifiers, while Keep stops shrinking from removing or renaming the class.
     */
    @Keep
    @Parcelize
    data class ForDebitCard(
        val userId: Identifier?,
        val cardId: Identifier?,
        val accountId: Identifier?,
        val iban: Iban,
        val transactionAuthorizationDate: LocalDate,
        val transactionBookedAmount: Amount,
        val transactionMerchantAmount: Amount,
        val transactionBookingDate: LocalDate,
        val transactionDescription: String,
        val isCashTransaction: Boolean,
        val amount: Amount,
        val description: String,
        val transactionEndToEndId: Identifier,
        val transactionId: Identifier,
    ) : ChargebackTransactionData
}
