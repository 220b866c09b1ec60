/*
 * Converts the seizures endpoint's JSON into the domain models through companion functions that
 * take the data object. Every field except the IBANs may be null, and each null field stays null
 * in the model instead of failing.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.SeizedAccount
import com.solvevia.banking.api.account.model.SeizureCreditor
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Balance
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.shared.util.DecimalParser
import com.solvevia.banking.shared.util.date.DateParser

/**
 * A seizure's creditor as the seizures endpoint sends it.
 */
internal data class SeizureCreditorData(
    val seizedAmount: AmountData?,
    val seizureCreditor: CreditorData?,
    val dateOfDelivery: String?,
    val contactPerson: ContactPersonData?
) {
    /**
     * Inside SeizureCreditorData this nested CreditorData shadows the package's CreditorData, so
     * seizureCreditor holds only a name and a file number and no account.
     */
    data class CreditorData(val name: String?, val fileNumber: String?)

    data class ContactPersonData(val name: String?)

    companion object {
        /**
         * The delivery date string goes through DateParser.parse, and the nested creditor and
         * contact person are rebuilt as SeizureCreditor's own nested types.
         */
        fun toSeizureCreditor(data: SeizureCreditorData) = SeizureCreditor(
            seizedAmount = data.seizedAmount?.toAmount(),
            seizureCreditor = data.seizureCreditor?.let { SeizureCreditor.Creditor(it.name, it.fileNumber) },
            dateOfDelivery = data.dateOfDelivery?.let(DateParser::parse),
            contactPerson = data.contactPerson?.let { SeizureCreditor.ContactPerson(it.name) }
        )
    }
}

/**
 * A seized account as the seizures endpoint sends it.
 */
internal data class SeizedAccountData(
    val iban: String,
    val availableBalance: AmountData?
) {
    companion object {
        fun toSeizedAccount(data: SeizedAccountData) = SeizedAccount(Iban(data.iban), data.availableBalance?.toAmount())
    }
}

/**
 * The seizure protection account as the seizures endpoint sends it.
 */
internal data class SeizureProtectionAccountData(
    val iban: String,
    val seizureAllowance: AmountData?,
    val availableBalance: BalanceData?,
    val attachableFromEndOfMonth: AmountData?
) {
    companion object {
        /**
         * availableBalance is built directly as the common Balance with a CurrencyCode instead of
         * through BalanceData.toBalance, which yields the account model's Balance with a plain
         * currency string.
         */
        fun toSeizureProtectionAccount(data: SeizureProtectionAccountData) = SeizureProtectionAccount(
            iban = Iban(data.iban),
            seizureAllowance = data.seizureAllowance?.toAmount(),
            availableBalance = data.availableBalance?.let { Balance(DecimalParser.parse(it.value), CurrencyCode(it.currency)) },
            attachableFromEndOfMonth = data.attachableFromEndOfMonth?.toAmount()
        )
    }
}
