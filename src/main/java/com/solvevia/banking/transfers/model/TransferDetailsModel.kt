/*
 * Holds the state of a transfer being entered and converts it into the payment API's amount,
 * creditor and debtor objects. It is Parcelable through Parcelize, so the whole value can be
 * passed between Android components. Debtor-side getters read selectedAccount and throw
 * IllegalStateException through error() when it or one of its parts is missing, so selectedAccount
 * must be set before calling them or reading debtorNameAndIban. Creditor conversion never throws
 * for a missing name or number and substitutes a dash placeholder instead.
 */
package com.solvevia.banking.transfers.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import app.banking.support.formatForDisplay
import app.banking.support.inThreeDaysStartMillis
import app.banking.support.orDefault
import app.text3.Text
import app.text3.isNotBlank
import app.text3.ofValue
import app.text3.resolveString
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.payment.model.Creditor
import com.solvevia.banking.api.payment.model.CreditorAccount
import com.solvevia.banking.api.payment.model.Debtor
import com.solvevia.banking.api.payment.model.DebtorAccount
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.transfers.domain.RecurringFrequency
import compose.Keep2
import kotlinx.parcelize.Parcelize
import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction
import payment.BicIbanValidator
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import java.util.LinkedHashMap

/**
 * Value object which holds the details of a transfer.
 */
@Parcelize
@Keep2
data class TransferDetailsModel(
    val transferId: Identifier? = null,
    val amount: BigDecimal? = null,
    val description: String? = null,
    val creditorName: Text? = null,
    val creditorAccountName: Text? = null,

    val creditorNumber: String? = null,
    val creditorBic: String? = null,
    val creditorCardId: Identifier? = null,
    val debtorAccountName: Text? = null,
    val selectedAccount: Product? = null,
    val availableAccounts: List<Product> = emptyList(),
    val action: TransferAction,
    val navSrc: TransferNavSrc = TransferNavSrc.DEFAULT_TRANSFER,
    val executionOn: Long? = null,
    val isRecurringTransfer: Boolean = false,
    val isInstantPayment: Boolean = false,

    val isUpdatedDateAndTime: Boolean = false,
    val executionFirstDay: Long = inThreeDaysStartMillis(),
    val executionFirstDayTime: LocalTime = LocalTime.now().truncatedTo(ChronoUnit.MINUTES),
    val isInstantPaymentEnabled: Boolean = true,
    val executionLastDay: Long? = null,
    val executionFrequency: RecurringFrequency = RecurringFrequency.MONTHLY,
    val giniFeedbackSpecificMap: MutableMap<String, GiniCaptureSpecificExtraction> = LinkedHashMap(),
    val giniFeedbackCompoundMap: MutableMap<String, GiniCaptureCompoundExtraction> = LinkedHashMap(),

    val customerReference: String? = null,
    val importedPhotoTransferFileName: String? = null,
    val creditorBankName: String? = null,
    val doVerificationOfPayee: Boolean? = null,
    val sepaMessageId: Identifier? = null,
    val correctedCreditorName: Text? = null,
) : Parcelable {

    companion object {
        /**
         * Fallback text shown or sent when a name or account number is absent.
         */
        internal const val EMPTY_FIELD_PLACEHOLDER = "-"
        private const val PAYMENT_AMOUNT_SCALE = 2
        /**
         * Only the action is set here; the execution day and time defaults are evaluated once,
         * when the companion object is initialised.
         */
        val EMPTY = TransferDetailsModel(
            action = TransferAction.GIRO_ACCOUNT_PAY_OUT,
        )
    }

    // A transfer counts as complete with an amount, a non-blank creditor name and a non-blank
    // creditor number; the debtor account and BIC are not checked here.
    fun areMandatoryFieldsSet(): Boolean {
        return amount != null && creditorName.isNotBlank() && !creditorNumber.isNullOrBlank()
    }

    override fun describeContents() = 0

    // Whether this is a card transfer depends only on whether a card id is present.
    val isCreditCardTransfer: Boolean get() = creditorCardId != null

    val debtorNameAndIban: Text
        get() {
            // Goes through toDebtor, so reading this property throws when no usable debtor account
            // is selected.
            val debtorIbanDisplayValue = toDebtor().account.iban.formatForDisplay()
            return Text.Concat(
                debtorAccountName ?: selectedAccount?.name ?: EMPTY_FIELD_PLACEHOLDER.ofValue(),
                Text.Value("\n"),
                Text.Value(debtorIbanDisplayValue),
            )
        }

    fun toAccount() = selectedAccount ?: error("Selected account missing")

    // Scaling with UNNECESSARY keeps the value exact: 10.5 becomes 10.50, while 10.005 throws
    // ArithmeticException. A null amount becomes zero, and the currency is always EUR.
    fun toAmount() = Amount(
        amount?.setScale(PAYMENT_AMOUNT_SCALE, RoundingMode.UNNECESSARY) ?: BigDecimal.ZERO,
        CurrencyCode("EUR")
    )
    fun toAvailableBalance() = selectedAccount?.available ?: error("Available balance missing")

    fun toBalance() = selectedAccount?.balance ?: error("Balance missing")

    // Prefers creditorAccountName over creditorName for the creditor's name.
    fun toConfiguredCreditor(resources: Resources) = toCreditor(creditorAccountName, resources)

    fun toCreditor(name: Text? = null, resources: Resources): Creditor {
        // An explicit name wins; otherwise the lambda falls back to creditorName and then to the
        // placeholder.
        val creditorNameResolved = name?.resolveString(resources).orDefault {
            creditorName?.resolveString(resources) ?: EMPTY_FIELD_PLACEHOLDER
        }
        val iban = Iban(creditorNumber ?: EMPTY_FIELD_PLACEHOLDER)
        // A BIC is attached only when the validator flags the creditor number's country, so for
        // other numbers the account carries a null BIC.
        val bic = creditorBic?.takeIf {
            BicIbanValidator.isSpecialCountry(creditorNumber)
        }?.let(::Bic)
        val creditorAccount = CreditorAccount(iban, bic)

        return Creditor(
            name = creditorNameResolved,
            account = creditorAccount
        )
    }

    // Throws IllegalStateException when no card id is set.
    fun toCreditorCardId() = creditorCardId ?: error("Debtor account missing")

    fun toDebtor(): Debtor {
        // For these actions, money moves from the product's reference account, so the debtor IBAN
        // comes from that account instead of the selected product's own number.
        val automated = listOf(
            TransferAction.SAVINGS_ACCOUNT_PAY_IN,
            TransferAction.CREDIT_CARD_PAY_IN,
            TransferAction.CREDIT_CARD_PAY_OUT
        )
        val debtorIban = if (action in automated) {
            selectedAccount?.referenceAccount?.iban?.value ?: error("Debtor account missing")
        } else {
            selectedAccount?.number ?: error("Debtor account missing")
        }
        // The account id always comes from the selected product, even when the IBAN is taken from
        // its reference account.
        return Debtor(
            account = DebtorAccount(iban = Iban(debtorIban), accountId = selectedAccount.id)
        )
    }
}
