/*
 * Turns an account Transaction and its Product into the header and rows of a transaction details
 * screen, and into a transfer model for sending the same transfer again. buildItems joins status,
 * date, amount, counterparty, account and action groups in that fixed order. Each group is its own
 * list: optional rows drop out through listOfNotNull, and most groups then pass through
 * applyPositions. The counterparty side is chosen by isOutgoing throughout, so outgoing
 * transactions show the creditor and incoming ones the debtor. Feature flags gate the revoke and
 * charge-back actions.
 */
package transaction.details

import app.banking.support.formatEuro
import app.banking.support.formatForDisplay
import app.banking.support.formatWeekdayDate
import app.banking.support.isDemoIban
import app.banking.support.maskByProductType
import app.banking.support.toThreeTenDateTime
import app.codes.CodeLookup
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.account.model.TransactionStatus
import com.solvevia.banking.api.chargeback.model.DebitCardChargebackEligibility
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.getRecipientDescription
import com.solvevia.banking.base.model.isOutgoing
import com.solvevia.banking.base.model.getStatus
import com.solvevia.banking.base.model.getTitleTextRes
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import compose.Keep
import resources.Strings
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import ui.listitem.applyPositions

@Keep
object AccountTransactionMapper {

    /**
     * Delegates to the ui.listitem applyPositions extension, so a builder can wrap a listOfNotNull
     * result in a single call.
     */
    private fun <T : PositionedCopyable<T>> applyPositions(items: List<T>): List<T> = items.applyPositions()

    /**
     * Returns null when the bank name is null or empty, so listOfNotNull in buildPartyItems drops
     * the row. The label reads target bank for outgoing and source bank for incoming. Unlike the
     * IBAN and BIC rows, this row is not hidden for demo IBANs.
     */
    private fun createBankItem(context: String?, isOutgoing: Boolean): TransactionDetailsValueItem? {

        return if (!context.isNullOrEmpty()) {
            TransactionDetailsValueItem(
                titleResource = if (isOutgoing) Strings.transaction_details_target_bank_label else Strings.transaction_details_source_bank_label,
                info = context?.ofValue(),
                groupPosition = GroupPosition.MIDDLE,
            )
        } else {
            null
        }
    }

    /**
     * Returns null when there is no BIC, and also when isSpecialDKBAccount is true, because
     * takeUnless turns the built row into null in that case.
     */
    private fun createBicItem(
        accountBic: String?,
        isOutgoing: Boolean,
        isSpecialDKBAccount: Boolean,
    ): TransactionDetailsValueItem? = accountBic?.let { bic ->
        TransactionDetailsValueItem(
            titleResource = if (isOutgoing) Strings.transaction_details_target_bic_label else Strings.transaction_details_source_bic_label,
            info = bic.ofValue(),
            groupPosition = GroupPosition.MIDDLE,
        ).takeUnless { isSpecialDKBAccount }
    }

    /**
     * The header shows the raw amount value formatted as euro, with a recipient description
     * derived from the product.
     */
    fun toSummary(product: Product, transaction: Transaction) = TransactionDetailsHeader(
        amount = transaction.amount.value.formatEuro(),
        description = transaction.getRecipientDescription(product),
    )

    /**
     * The group order here is the screen order. Each builder returns a list, empty where nothing
     * applies, so + never meets null. ibanInfo only feeds the bank-name row, and eligibility only
     * feeds the charge-back action.
     */
    fun buildItems(
        product: Product,
        transaction: Transaction,
        ibanInfo: IbanInfo?,
        eligibility: DebitCardChargebackEligibility?,
        featureToggleService: FeatureFlags,
    ) = buildStatusItems(transaction.status, transaction.transactionType) +
        buildDateItems(transaction) +
        buildAmountItems(transaction) +
        buildPartyItems(transaction, ibanInfo) +
        buildProductItems(product) +
        buildActions(product, transaction, eligibility, featureToggleService)

    /**
     * Yields at most one header row. There is none for BOOKED transactions, and none for any
     * status when transferType is in directDebitTypes. Example: a non-booked transaction of type
     * "ERSTLASTSCHRIFT" gets no header, while the same status with type null does, because null is
     * not in the set.
     */
    private fun buildStatusItems(status: TransactionStatus, transferType: String?) =
        listOfNotNull(
            status.takeIf { it != TransactionStatus.BOOKED && transferType !in directDebitTypes }
                ?.let {
                    TransactionDetailsHeaderItem(
                        titleTextResource = it.getTitleTextRes(),
                        status = it.getStatus(),
                    )
                },
        )

    /**
     * These are exact, case-sensitive matches against transactionType; a type written any other
     * way still gets a status header.
     */
    private val directDebitTypes = setOf(
        "FOLGELASTSCHRIFT",
        "SAMMEL-LS-EINZUG",
        "SONST. LASTSCHRIFT",
        "LETZTE LASTSCHRIFT",
        "EINMALLASTSCHRIFT",
        "ERSTLASTSCHRIFT",
        "SEPA-ELV-LASTSCHRIFT",
        "EINZELLASTSCHRIFTEINZUG",
        "BASISLASTSCHRIFT",
    )

    /**
     * Both rows prefer valueDateTime, so when it is set they show the same date. Only when it is
     * null does the booking row fall back to bookingDate and the reference row to valueDate. A row
     * whose chosen date is null is dropped.
     */
    private fun buildDateItems(transaction: Transaction) = applyPositions(
        listOfNotNull(
            (transaction.valueDateTime?.toThreeTenDateTime() ?: transaction.bookingDate)
                ?.let {
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_booking_label,
                        info = it.formatWeekdayDate().ofValue(),
                        groupPosition = GroupPosition.FIRST,
                    )
                },

            (transaction.valueDateTime?.toThreeTenDateTime() ?: transaction.valueDate)
                ?.let {
                    // extra keeps the raw valueDateTime, which is null when the shown date came
                    // from valueDate.
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_reference_date,
                        info = it.formatWeekdayDate().ofValue(),
                        extra = transaction.valueDateTime,
                        groupPosition = GroupPosition.LAST,
                    )
                },
        ),
    )

    /**
     * The type and amount rows are always present. The purpose and end-to-end id rows appear only
     * when those fields are non-null, so the id row marked LAST may be missing.
     */
    private fun buildAmountItems(transaction: Transaction) = applyPositions(
        listOfNotNull(
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_type_label,
                info = transaction.resolveTransactionType(),
                infoResource = if (transaction.isOutgoing()) Strings.transaction_details_outgoing else Strings.transaction_details_incoming,
                groupPosition = GroupPosition.FIRST,
            ),
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_amount_label,
                info = transaction.amount.value.formatEuro().ofValue(),
                groupPosition = GroupPosition.MIDDLE,
            ),
            transaction.description
                ?.let {
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_purpose_label,
                        info = it.ofValue(),
                        groupPosition = GroupPosition.MIDDLE,
                    )
                },
            transaction.endToEndId
                ?.let {
                    TransactionDetailsValueItem(
                        titleResource = Strings.transaction_details_end_to_end_id_label,
                        info = it.ofValue(),
                        groupPosition = GroupPosition.LAST,
                    )
                },
        ),
    )

    /**
     * Name, IBAN and BIC come from the creditor when outgoing and from the debtor when incoming,
     * so these rows describe the other party. A demo IBAN (isDemoIban) removes the IBAN, BIC and
     * creditor-id rows, while the name, bank and mandate rows stay.
     */
    private fun buildPartyItems(transaction: Transaction, ibanInfo: IbanInfo?): List<TransactionDetailsItem> {
        val isOutgoing = transaction.isOutgoing()
        val name = if (isOutgoing) {
            transaction.creditor?.name
        } else {
            transaction.debtor?.name
        }
        val iban = if (isOutgoing) {
            transaction.creditor?.creditorAccount
        } else {
            transaction.debtor?.debtorAccount
        }?.iban
        val bic = if (isOutgoing) {
            transaction.creditor?.agent?.bic
        } else {
            transaction.debtor?.agent?.bic
        }

        // The == true check makes a missing IBAN count as not demo.
        val isSpecialDKBAccount = iban?.isDemoIban() == true

        // The row is dropped for null, empty or whitespace-only names, a stricter test than the
        // plain null checks used for the other rows.
        val nameItem = TransactionDetailsValueItem(
            titleResource = if (isOutgoing) Strings.transaction_details_recipient_label else Strings.transaction_details_source_label,
            info = name?.ofValue(),
            groupPosition = GroupPosition.FIRST,
        ).takeUnless { name.isNullOrBlank() }
        val ibanItem: TransactionDetailsValueItem? = iban?.let {
            TransactionDetailsValueItem(
                titleResource = if (isOutgoing) Strings.transaction_details_target_IBAN_label else Strings.transaction_details_source_IBAN_label,
                info = it.formatForDisplay().ofValue(),
                groupPosition = GroupPosition.MIDDLE,
            ).takeUnless { isSpecialDKBAccount }
        }
        val bicItem = createBicItem(bic, isOutgoing, isSpecialDKBAccount)
        // The bank name comes from the separately loaded ibanInfo, not from the transaction; a
        // null ibanInfo or bank removes the row.
        val bankItem = createBankItem(ibanInfo?.bank?.name, isOutgoing)
        val mandateItem = buildMandateItem(transaction)
        // The creditor id is read from the creditor whatever the direction, so an incoming
        // transaction that carries one also shows it.
        val creditorIdItem = transaction.creditor?.id
            ?.let {
                TransactionDetailsValueItem(
                    titleResource = Strings.transaction_details_creditor_id_label,
                    info = it.ofValue(),
                    groupPosition = GroupPosition.LAST,
                ).takeUnless { isSpecialDKBAccount }
            }

        // Row order is fixed. Example: an incoming transfer with a debtor name and IBAN but no
        // BIC, bank, mandate or creditor id yields only the name and IBAN rows.
        return applyPositions(listOfNotNull(nameItem, ibanItem, bicItem, bankItem, mandateItem, creditorIdItem))
    }

    /**
     * The mandate row appears whenever mandateId is set, in either direction and also for demo
     * IBANs.
     */
    private fun buildMandateItem(transaction: Transaction) = transaction.mandateId?.let {
        TransactionDetailsValueItem(
            titleResource = Strings.transaction_details_mandate_label,
            info = it.ofValue(),
            groupPosition = GroupPosition.MIDDLE,
        )
    }

    /**
     * Builds a single row: the product name followed by the number in parentheses, masked by the
     * VISA rule whatever the product type.
     */
    private fun buildProductItems(product: Product) = applyPositions(
        listOf(
            TransactionDetailsValueItem(
                titleResource = Strings.transaction_details_account_label,
                info = product.name.concat(" (${product.number.maskByProductType(ProductCardType.VISA)})".ofValue()),
                groupPosition = GroupPosition.ONLY,
            ),
        ),
    )

    /**
     * At most one action group is built. Revoke is checked first, so a transaction that could be
     * both revoked and charged back only offers revoke.
     */
    private fun buildActions(
        product: Product,
        transaction: Transaction,
        chargeBackEligibility: DebitCardChargebackEligibility?,
        featureFlags: FeatureFlags,
    ): List<TransactionDetailsItem> {
        return when {
            // check if transaction can be cancelled
            product.canRevokeTransaction(transaction, featureFlags) -> {
                buildActionItems(TransactionAction.REVOKE, null)
            }

            // check if it makes sense to charge back
            transaction.isChargeBackCandidate() && chargeBackEligibility.isChargeBackAllowed(featureFlags) -> {
                buildActionItems(TransactionAction.CHARGE_BACK, chargeBackEligibility)
            }

            // no actions available
            else -> emptyList()
        }
    }

    /**
     * Produces a small header followed by one action row. The eligibility is null for revoke and
     * carries the chargeback eligibility for charge back.
     */
    private fun buildActionItems(
        transactionAction: TransactionAction,
        chargeBackEligibility: DebitCardChargebackEligibility?,
    ) = listOf(
        TransactionDetailsHeaderSmall(
            titleResource = Strings.transaction_details_actions_header,
        ),
        TransactionDetailsActionItem(
            titleResource = Strings.transaction_details_action_label,
            groupPosition = GroupPosition.ONLY,
        ).copy(eligibility = chargeBackEligibility, action = transactionAction),
    )

    // a known type code wins over the raw type text
    private fun Transaction.resolveTransactionType(): Text? {
        // A new CodeLookup is created on each call. If the code is missing or unknown, the raw
        // transactionType text is used. If that is also null, the row keeps only its incoming or
        // outgoing infoResource.
        val codeLookup = CodeLookup()
        return transactionTypeCode?.let { codeLookup.findByCode(it) }?.let { ofResource(it) }
            ?: transactionType?.ofValue()
    }

    /**
     * A null eligibility counts as not allowed. The flag is checked first, so a disabled flag
     * returns false before the receiver is looked at.
     */
    private fun DebitCardChargebackEligibility?.isChargeBackAllowed(featureFlags: FeatureFlags): Boolean =
        featureFlags.isEnabled(FeatureToggle.CHARGE_BACK_FLOW) && this != null && isEligible

    /**
     * isRevocable must be exactly false; null makes a transaction neither revocable nor a
     * charge-back candidate. Only booked outgoing transactions with a booking date qualify.
     */
    private fun Transaction.isChargeBackCandidate() =
        bookingDate != null && status == TransactionStatus.BOOKED && isOutgoing() && isRevocable == false

    /**
     * Needs three things at once: the flag, the Product's own canRevokeTransaction property, and
     * isRevocable == true. The unqualified canRevokeTransaction inside refers to that property,
     * not to this function.
     */
    private fun Product.canRevokeTransaction(transaction: Transaction, featureFlags: FeatureFlags): Boolean {
        return featureFlags.isEnabled(FeatureToggle.REVOKE_TRANSACTION) &&
            canRevokeTransaction && transaction.isRevocable == true
    }

    /**
     * Builds a RE_TRANSFER model aimed at the other party, chosen by direction as in
     * buildPartyItems. abs drops the sign, so an amount of -25.00 becomes 25.00. For incoming
     * transactions the creditor fields hold the debtor's name, IBAN and BIC.
     */
    fun toTransferDetails(transaction: Transaction): TransferDetailsModel {
        return TransferDetailsModel(
            amount = transaction.amount.value.abs(),
            description = transaction.description,
            creditorName = (if (transaction.isOutgoing()) transaction.creditor?.name else transaction.debtor?.name)?.ofValue(),
            creditorNumber = if (transaction.isOutgoing()) {
                transaction.creditor?.creditorAccount?.iban?.value
            } else {
                transaction.debtor?.debtorAccount?.iban?.value
            },
            creditorBic = if (transaction.isOutgoing()) {
                transaction.creditor?.agent?.bic
            } else {
                transaction.debtor?.agent?.bic
            },
            action = TransferAction.RE_TRANSFER,
        )
    }
}
