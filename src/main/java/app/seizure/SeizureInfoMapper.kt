/*
 * Turns seizure data from the account API into display rows. buildSections assembles the ordered
 * list of SeizuresListItem sections and draws on the private helpers for creditors and the
 * protection account. Seized accounts arrive already mapped as SeizedAccountInfo, which is the
 * type mapSeizedAccount produces. Each amount is formatted with its own currency code.
 */
package app.seizure

import lanvemex.SeizuresListItem
import app.banking.support.formatCurrency
import app.banking.support.formatLongDate
import accounts.R
import app.text3.Text
import com.solvevia.banking.api.account.model.SeizedAccount
import com.solvevia.banking.api.account.model.SeizureCreditor
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.core.model.common.CurrencyCode
import compose.Keep2

/**
 * Holds no state, so one instance can serve any number of calls.
 */
@Keep2
class SeizureInfoMapper {

    // One list of label/value rows per creditor; rows without a value are left out.
    private fun mapCreditors(creditors: List<SeizureCreditor>) =
        creditors.map { listOfNotNull(
            it.seizedAmount?.let{ amount -> SeizureCreditor2(Text.Res(R.string.seizure_creditor_amount), amount.value.formatCurrency(amount.currencyCode)) },
            it.seizureCreditor?.name?.let{ SeizureCreditor2(Text.Res(R.string.seizure_creditor_name), it)},
            it.seizureCreditor?.fileNumber?.let{ SeizureCreditor2(Text.Res(R.string.seizure_creditor_file_number), it)},
            it.dateOfDelivery?.let{ SeizureCreditor2(Text.Res(R.string.seizure_creditor_date_of_delivery), it.formatLongDate()) },
            it.contactPerson?.name?.let{ SeizureCreditor2(Text.Res(R.string.seizure_creditor_contact_person), it)},
        )}

    // Missing amounts map to an empty string; a missing currency falls back to EUR.
    private fun mapProtectionAccount(protectionAccount: SeizureProtectionAccount): SeizureProtection =
        SeizureProtection(
            iban = protectionAccount.iban,
            seizureProtection = protectionAccount.seizureAllowance?.value?.let{ it.formatCurrency(protectionAccount.seizureAllowance?.currencyCode ?: CurrencyCode.EUR) }.orEmpty(),
            protectedAvailableBalance = protectionAccount.availableBalance?.value?.let{ it.formatCurrency(protectionAccount.availableBalance?.currencyCode ?: CurrencyCode.EUR)}.orEmpty(),
            availableAccountBalance = protectionAccount.attachableFromEndOfMonth?.value?.let{ it.formatCurrency(protectionAccount.attachableFromEndOfMonth?.currencyCode ?: CurrencyCode.EUR) }.orEmpty()
        )

    /**
     * Header, Creditors, SeizedAccounts and Footer are always present in that order. Protection
     * sits before Footer only when a protection account exists, because listOfNotNull drops the
     * null from a missing one. A null creditor list or an empty seizedAccountsInfo still yields
     * its section, just with an empty list. Example: without a protection account the result has
     * four items; with one it has five.
     */
    fun buildSections(
        seizuresInformation: SeizuresInformation,
        seizedAccountsInfo: List<SeizedAccountInfo>
    ): List<SeizuresListItem> =
        listOfNotNull(
            SeizuresListItem.Header,
            SeizuresListItem.Creditors(creditors = mapCreditors(seizuresInformation.seizureCreditors.orEmpty())),
            SeizuresListItem.SeizedAccounts(accounts = seizedAccountsInfo),
            seizuresInformation.seizureProtectionAccount?.let{ SeizuresListItem.Protection(protection = mapProtectionAccount(it)) },
            SeizuresListItem.Footer
        )

    /**
     * Uses the same empty-string and EUR fallbacks as mapProtectionAccount. The display name comes
     * from the caller rather than from seizedAccount.
     */
    fun mapSeizedAccount(
        seizedAccount: SeizedAccount,
        accountName: Text
    ) = SeizedAccountInfo(
        accountName = accountName,
        iban = seizedAccount.iban,
        availableBalance = seizedAccount.availableBalance?.value?.let{ it.formatCurrency(seizedAccount.availableBalance?.currencyCode ?: CurrencyCode.EUR) }.orEmpty()
    )
}
