/*
 * Turns an AccountDetailsModel into the ordered list of rows for an account details screen: an
 * optional seizure-protection row, then account information rows, limit and interest rows, and
 * finally the reference-account row. Each builder decides visibility per account kind (Avale,
 * savings, special interest and so on) by producing null or dropping a row through takeIf or
 * takeUnless, and listOfNotNull removes the gaps. Group positions (ONLY, FIRST, MIDDLE, LAST) are
 * chosen by hand so that the visible rows form visual groups. Interest values come from the
 * account's interests list through private lookup extensions that filter by interest type and
 * method.
 */
package app.accountdetails

import account.details.AccountDetailsItem
import account.details.AccountDetailsModel
import app.banking.support.AccountNameResolver
import app.banking.support.AmountFactory
import app.banking.support.formatCurrency
import app.banking.support.formatEuro
import app.banking.support.formatForDisplay
import app.banking.support.formatLocalDate
import app.banking.support.formatPercent
import app.banking.support.orDefault
import app.text3.Text
import app.text3.ofValue
import app.text3.orEmpty
import com.solvevia.banking.api.account.model.Account
import com.solvevia.banking.api.account.model.InterestDetails
import com.solvevia.banking.api.account.model.InterestMethod
import com.solvevia.banking.api.account.model.InterestType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductDetailsAction
import com.solvevia.banking.base.model.canRequestStatementOfCharges
import com.solvevia.banking.base.model.hasSpecialInterest
import com.solvevia.banking.base.model.isAvaleAccount
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.base.model.isTransferAndOverdraftLimitApplicable
import com.solvevia.banking.base.model.showBonusTier
import com.solvevia.banking.base.model.showEndDate
import com.solvevia.banking.base.model.showInterestRate
import com.solvevia.banking.base.model.showInterestVariable
import number.format.ValueContext
import resources.ProductDetailsActionType
import resources.ResourceIds
import ui.listitem.GroupPosition
import ui.listitem.applyPositions
import androidx.annotation.StringRes as h0_2
import java.math.BigDecimal

/**
 * Extends AccountNameResolver to use its resolveProductName and resolveReferenceName. It holds no
 * state of its own, so one instance can map any number of models.
 */
class AccountDetailsItemsMapper : AccountNameResolver() {

    /**
     * Reads the reference account's IBAN value and hands it, null included, to resolveProductName
     * together with the given products and configuration; the result is whatever that resolver
     * returns for it.
     */
    fun getReferenceAccountSubtitle(
        accountDetailsModel: AccountDetailsModel, productList: List<Product>?, configuration: Configuration?,
    ): Text? = accountDetailsModel.account?.referenceAccount?.iban?.value
        .let { iban -> resolveProductName(iban, productList, configuration) }

    fun buildAccountDetailsItems(accountDetailsModel: AccountDetailsModel): List<AccountDetailsItem> {
        // Without an account nothing is shown at all, even when the model carries a
        // seizure-protection account.
        val account = accountDetailsModel.account ?: return emptyList()
        val seizureProtectionItems =
            accountDetailsModel.seizureProtectionAccount
                ?.let { listOf(buildSeizureProtectionItem(seizureProtectionAccount = it)) }
                .orEmpty()
        // The concatenation fixes the on-screen order: seizure protection first, then account
        // info, then limits and interest, with the reference account last.
        return seizureProtectionItems +
            buildAccountInfoItems(account = account, customName = accountDetailsModel.customName) +
            buildLimitAndInterestItems(
                account = account,
                transferLimit = accountDetailsModel.transferLimit,
            ) +
            buildReferenceAccountItems(
                referenceAccountIban = account.referenceAccount?.iban,
                referenceAccountName = accountDetailsModel.referenceAccountName,
            )
    }

    private fun buildReferenceAccountItems(
        referenceAccountIban: Iban?,
        referenceAccountName: Text?,
    ): List<AccountDetailsItem> {
        val resolvedName = resolveReferenceName(
            referenceAccountIban = referenceAccountIban,
            referenceAccountName = referenceAccountName,
        )

        // Yields either no row or a single row with position ONLY; the one-element list is then
        // passed through applyPositions.
        return listOfNotNull(
            resolvedName?.let {
                createValueItem(
                    titleResource = ResourceIds.referenceAccountTitle,
                    value = it,
                    groupPosition = GroupPosition.ONLY,
                    testTag = "accountReferenceAccountItem",
                )
            },
        ).applyPositions()
    }

    private fun buildAccountInfoItems(account: Account, customName: String?): List<AccountDetailsItem.DetailsItem> {
        // The custom name is shown when orDefault finds it present; otherwise the product display
        // name, or empty text, is shown. The row carries a CustomName action with the current
        // custom name, possibly null, so the edit flow starts from it.
        val accountName =
            createValueItem(
                titleResource = ResourceIds.accountNameTitle,
                value = ofValue(customName.orDefault { account.product.displayName.orEmpty() }),
                groupPosition = GroupPosition.ONLY,
                iconResource = ProductDetailsActionType.customNameIcon,
                action = ProductDetailsAction.CustomName(customName),
                testTag = "accountNameItem",
            )

        // Only one of typeGiro and typeAvale can survive, since their takeIf conditions are
        // opposite. Non-Avale accounts show the product name as the type, while Avale accounts
        // show a fixed resource text.
        val typeGiro =
            createValueItem(
                titleResource = ResourceIds.accountTypeTitle,
                value = ofValue(account.product.displayName.orEmpty()),
                groupPosition = GroupPosition.FIRST,
                testTag = "accountTypeItem",
            ).takeIf { !account.isAvaleAccount() }
        val typeAvale =
            createValueItem(
                titleResource = ResourceIds.accountTypeTitle,
                value = Text.Res(ResourceIds.avaleAccountType),
                groupPosition = if (!account.isAvaleAccount()) GroupPosition.MIDDLE else GroupPosition.FIRST,
                testTag = "accountTypeItem",
            ).takeIf { account.isAvaleAccount() }

        // Only for Avale accounts does the product display name move to its own row, below the
        // fixed type text.
        val productName =
            createValueItem(
                titleResource = ResourceIds.productNameTitle,
                value = ofValue(account.product.displayName.orEmpty()),
                groupPosition = GroupPosition.MIDDLE,
                testTag = "accountTypeItem",
            ).takeIf { account.isAvaleAccount() }

        // A missing holder name makes the value null, so createValueItem returns null and the row
        // is left out.
        val accountHolder =
            createValueItem(
                ResourceIds.holderNameTitle,
                account.holderName?.let { ofValue(it) },
                testTag = "accountHolderNameItem",
            )

        // The IBAN is displayed in grouped form, while the copied text drops all whitespace; for
        // example, "DE12 3456 7890" is copied as "DE1234567890".
        val iban =
            createValueItem(
                titleResource = ResourceIds.ibanTitle,
                value = ofValue(account.iban.formatForDisplay()),
                textToCopy = ofValue(account.iban.value.filter { !it.isWhitespace() }),
                testTag = "accountIbanItem",
            )

        // The BIC is the fixed companion constant, not derived from the IBAN, and it is hidden for
        // Avale accounts.
        val bic =
            createValueItem(
                titleResource = ResourceIds.bicTitle,
                value = ofValue(BIC),
                testTag = "accountBicItem",
            ).takeIf { !account.isAvaleAccount() }

        // A missing opening date shows "-". The row closes the group as LAST unless an end date
        // or, for Avale accounts, the overdraft interest row follows it, in which case it is
        // MIDDLE. Trace: a non-Avale account without an end date gives accountName ONLY, type
        // FIRST, holder, IBAN and BIC MIDDLE, and opening date LAST.
        val creationDate =
            createValueItem(
                titleResource = ResourceIds.openingDateTitle,
                value = account.openingDate?.formatLocalDate()?.let { ofValue(it) } ?: ofValue("-"),
                groupPosition = if (account.showEndDate() || account.isAvaleAccount()) GroupPosition.MIDDLE else GroupPosition.LAST,
                testTag = "accountOpeningDateItem",
            )

        val endDate =
            createValueItem(
                titleResource = ResourceIds.endDateTitle,
                value = account.endDate?.formatLocalDate()?.let { ofValue(it) } ?: ofValue("-"),
                groupPosition = GroupPosition.LAST,
                testTag = "accountEndingDateItem",
            ).takeIf { account.showEndDate() }

        // For Avale accounts the account's overdraftInterestRate field is shown here as the
        // group's last row. Other accounts show overdraft interest in the split row built in
        // buildLimitAndInterestItems instead.
        val overDraftInterestRate =
            createValueItem(
                titleResource = ResourceIds.overdraftInterestRateTitle,
                value =
                    account.overdraftInterestRate?.formatPercent(ValueContext.INTEREST_RATE)?.let { ofValue(it) } ?: ofValue("-"),
                groupPosition = GroupPosition.LAST,
                testTag = "accountOverdraftInterestRateItem",
            ).takeIf { account.isAvaleAccount() }

        return listOfNotNull(
            accountName,
            typeGiro,
            typeAvale,
            productName,
            accountHolder,
            iban,
            bic,
            creationDate,
            endDate,
            overDraftInterestRate,
        )
    }

    private fun buildLimitAndInterestItems(
        account: Account,
        transferLimit: Amount?,
    ): List<AccountDetailsItem> {
        // Shown only when the model has a transfer limit; its ChangeTransferLimit action carries
        // both the account and that amount.
        val transferLimitItem =
            createValueItem(
                titleResource = ResourceIds.transferLimitTitle,
                value = transferLimit?.createTransferLimitValue(),
                groupPosition = GroupPosition.ONLY,
                iconResource = ProductDetailsActionType.transferLimitIcon,
                action = transferLimit?.let { ProductDetailsAction.ChangeTransferLimit(account, it) },
                testTag = "accountTransferLimitItem",
            ).takeIf { transferLimit != null }

        // A null limit still shows the row, with "-" as its value. The row is hidden for savings
        // accounts and for accounts where transfer and overdraft limits do not apply.
        val overdraftLimitItem =
            createValueItem(
                titleResource = ResourceIds.overdraftLimitTitle,
                value = account.overdraftLimit?.formatEuro()?.let { ofValue(it) } ?: ofValue("-"),
                groupPosition = GroupPosition.ONLY,
                iconResource = ProductDetailsActionType.overdraftLimitIcon,
                action = ProductDetailsAction.OverdraftLimit,
                testTag = "accountOverdraftLimitItem",
            ).takeUnless { account.isSavingsAccount() || !account.isTransferAndOverdraftLimitApplicable() }

        // A two-column row pairs the credit interest rate with the overdraft rate and is skipped
        // for Avale and savings accounts. Its second value is "-" when no individual overdraft
        // interest exists.
        val accountOverdraftInterest =
            createInterestRateItem(
                firstTitleResource = ResourceIds.interestRateTitle,
                firstValue = account.createInterestRateValue(),
                secondTitleResource = ResourceIds.overdraftInterestTitle,
                secondValue = account.getOverdraftInterestRateText(),
                testTag = "accountOverdraftInterestRateItem",
            ).takeUnless { account.isAvaleAccount() || account.isSavingsAccount() }

        // The plain interest row opens the group as FIRST when special-interest rows follow and
        // stands alone otherwise. It is hidden for Avale accounts or when showInterestRate is
        // false.
        val accountInterestRateItem =
            createValueItem(
                titleResource = ResourceIds.interestRateTitle,
                value = account.createInterestRateValue(),
                groupPosition = if (account.hasSpecialInterest()) GroupPosition.FIRST else GroupPosition.ONLY,
                testTag = "accountInterestRateItem",
            ).takeUnless { account.isAvaleAccount() || !account.showInterestRate() }

        // Avale accounts never show the plain interest row above, so there this row becomes FIRST;
        // otherwise it sits as MIDDLE under that row.
        val specialInterestRateItem =
            createValueItem(
                titleResource = ResourceIds.specialInterestRateTitle,
                value = ofValue(account.getSpecialInterestRateText()),
                groupPosition = if (account.isAvaleAccount()) GroupPosition.FIRST else GroupPosition.MIDDLE,
                testTag = "accountSpecialInterestRateItem",
            ).takeIf { account.showInterestRate() && account.hasSpecialInterest() }

        // Dropped when no balance-based credit interest with a maximum amount exists, since its
        // text is then null.
        val maxSpecialAmountItem =
            createValueItem(
                titleResource = ResourceIds.specialInterestMaxAmountTitle,
                value = account.getSpecialInterestMaxAmountText()?.let { ofValue(it) },
                groupPosition = GroupPosition.LAST,
                testTag = "accountSpecialInterestMaxAmountItem",
            ).takeIf { account.showInterestRate() && account.hasSpecialInterest() }

        // The info message shares its condition with the special-rate row, so the two appear
        // together.
        val specialInterestInfoItem =
            createMessageItem(
                title = ResourceIds.specialInterestMessageTitle,
                message = ResourceIds.specialInterestMessage,
                testTag = "accountSpecialInterestMessageItem",
            ).takeIf { account.showInterestRate() && account.hasSpecialInterest() }

        // A missing bonus tier is shown as zero percent rather than hiding the row; visibility
        // depends only on showBonusTier.
        val bonusTierItem =
            createValueItem(
                ResourceIds.bonusTierTitle,
                value = ofValue((account.bonusTier ?: BigDecimal.ZERO).formatPercent(ValueContext.INTEREST_RATE)),
                groupPosition = GroupPosition.ONLY,
                testTag = "accountBonusTierItem",
            ).takeIf { account.showBonusTier() }

        // The statement-of-charges request carries the IBAN and the product display name, not the
        // custom name.
        val statementOfChargesAction =
            createActionItem(
                labelResource = ResourceIds.transferChargesLabel,
                groupPosition = GroupPosition.ONLY,
                action =
                    ProductDetailsAction.RequestStatementOfCharges(
                        iban = account.iban,
                        accountName = account.product.displayName.orEmpty(),
                    ),
                testTag = "accountTransferChargesItem",
            ).takeIf { account.canRequestStatementOfCharges() }

        return listOfNotNull(
            transferLimitItem,
            overdraftLimitItem,
            accountOverdraftInterest,
            accountInterestRateItem,
            specialInterestRateItem,
            maxSpecialAmountItem,
            specialInterestInfoItem,
            bonusTierItem,
            statementOfChargesAction,
        )
    }

    private fun buildSeizureProtectionItem(seizureProtectionAccount: SeizureProtectionAccount): AccountDetailsItem.SeizureProtectionItem {
        // The amount is formatted in the allowance's own currency, defaulting to EUR. A missing
        // allowance leaves seizureAmount null, which orEmpty turns into an empty value.
        val seizureAmount = seizureProtectionAccount.seizureAllowance?.value?.formatCurrency(
                currencyCode = seizureProtectionAccount.seizureAllowance?.currencyCode ?: CurrencyCode.EUR,
            )
        return AccountDetailsItem.SeizureProtectionItem(
            ResourceIds.seizureProtectionTitle,
            iban = seizureProtectionAccount.iban,
            seizureAllowance = seizureAmount.orEmpty(),
            testTag = "lanveMexProtectionItem",
        )
    }

    /**
     * Central row factory. A null value yields null, which is how most visibility rules remove a
     * row. When no copy text is given, the displayed value is also the copied text, and the
     * default position is MIDDLE.
     */
    private fun createValueItem(
        titleResource: Int,
        value: Text?,
        textToCopy: Text? = null,
        groupPosition: GroupPosition = GroupPosition.MIDDLE,
        iconResource: Int? = null,
        action: ProductDetailsAction? = null,
        testTag: String,
    ): AccountDetailsItem.DetailsItem? =
        value?.let { formattedValue ->
            AccountDetailsItem.DetailsItem(
                titleResource = titleResource,
                value = formattedValue,
                textToCopy = textToCopy ?: value,
                iconResource = iconResource,
                action = action,
                testTag = testTag,
                groupPosition = groupPosition,
            )
        }

    /**
     * Always returns a row; callers decide visibility with takeIf.
     */
    private fun createMessageItem(
        @h0_2 title: Int,
        @h0_2 message: Int,
        testTag: String,
    ): AccountDetailsItem.InfoMessageItem =
        AccountDetailsItem.InfoMessageItem(
            title = title,
            message = message,
            testTag = testTag,
        )

    private fun createActionItem(
        @h0_2 labelResource: Int,
        groupPosition: GroupPosition,
        action: ProductDetailsAction,
        testTag: String,
    ): AccountDetailsItem.ActionLabelItem =
        AccountDetailsItem.ActionLabelItem(
            labelResource = labelResource,
            action = action,
            testTag = testTag,
            groupPosition = groupPosition,
        )

    companion object {
        // Placeholder returned by getOverdraftInterestRateText when no overdraft interest is
        // found.
        private const val DEFAULT_EMPTY_VALUE = "-"
        // Fixed BIC shown for every non-Avale account.
        private const val BIC = "BYLADEM1001"
    }

    /**
     * A value that AmountFactory reports as minus one is shown as a dedicated resource text. Any
     * other amount is formatted in its own currency with the daily-transfer-limit value context.
     */
    private fun Amount.createTransferLimitValue() =
        if (with(AmountFactory) { value.isMinusOne }) {
            Text.Res(ResourceIds.transferLimitMinusOneText)
        } else {
            ofValue(value.formatCurrency(currencyCode = currencyCode, valueContext = ValueContext.DAILY_TRANSFER_LIMIT))
        }

    /**
     * Chooses the variable-rate wording when showInterestVariable is true and fills it with the
     * rate. The rate prefers an unlimited balance-based credit entry, then the first individual
     * credit entry, and otherwise zero. Example: balance-based details with 1.5 and a maximum of
     * 10000, plus 0.5 with no maximum, give 0.5 here, while 1.5 becomes the special rate.
     */
    private fun Account.createInterestRateValue(): Text {
        val resourceId =
            if (showInterestVariable()) {
                ResourceIds.variableInterestRateText
            } else {
                ResourceIds.interestRateText
            }
        val rate =
            findUnlimitedCreditInterest()?.interestRate
                ?: findIndividualCreditInterest()?.interestRate
                ?: BigDecimal.ZERO
        return Text.Res(
            id = resourceId,
            rate.formatPercent(ValueContext.INTEREST_RATE),
        )
    }

    private fun Account.getOverdraftInterestRateText(): String =
        findOverdraftInterest()?.interestRate?.formatPercent(ValueContext.INTEREST_RATE) ?: DEFAULT_EMPTY_VALUE

    /**
     * Uses the first limited balance-based credit entry. The inner return null exits the whole
     * function when that entry's condition has no maximum amount, and a missing currency defaults
     * to EUR.
     */
    private fun Account.getSpecialInterestMaxAmountText(): String? {
        return findLimitedCreditInterest()
            ?.condition
            ?.let {
                val maximumAmount = it.maximumAmount ?: return null
                maximumAmount.formatCurrency(currencyCode = it.currency ?: CurrencyCode.EUR)
            }
    }

    /**
     * With no limited credit entry the special rate is zero percent, yet the row still shows
     * whenever showInterestRate and hasSpecialInterest are true.
     */
    private fun Account.getSpecialInterestRateText(): String {
        val rate = findLimitedCreditInterest()?.interestRate ?: BigDecimal.ZERO
        return rate.formatPercent(ValueContext.INTEREST_RATE)
    }

    /**
     * The limited and unlimited lookups split the same balance-based details by whether the
     * condition has a maximum amount; each takes the first match in list order.
     */
    private fun Account.findLimitedCreditInterest(): InterestDetails? =
        findInterests(InterestType.CREDIT, InterestMethod.BALANCE_BASED)?.firstOrNull {
            it.condition?.maximumAmount != null
        }

    private fun Account.findIndividualCreditInterest(): InterestDetails? =
        findInterests(InterestType.CREDIT, InterestMethod.INDIVIDUAL)?.firstOrNull()

    private fun Account.findUnlimitedCreditInterest(): InterestDetails? =
        findInterests(InterestType.CREDIT, InterestMethod.BALANCE_BASED)?.firstOrNull {
            it.condition?.maximumAmount == null
        }

    private fun Account.findOverdraftInterest(): InterestDetails? =
        findInterests(InterestType.OVERDRAFT, InterestMethod.INDIVIDUAL)?.firstOrNull()

    /**
     * Only the first interests entry with the matching type and method is consulted, and its
     * details list is returned. The result is null when interests is null or nothing matches.
     */
    private fun Account.findInterests(
        interestType: InterestType,
        interestMethod: InterestMethod,
    ): List<InterestDetails>? = interests?.find { it.type == interestType && it.method == interestMethod }?.details

    /**
     * Never returns null: a null first value becomes empty text through orEmpty, and a null second
     * value becomes an empty string. The position is always ONLY.
     */
    private fun createInterestRateItem(
        firstTitleResource: Int,
        firstValue: Text?,
        secondTitleResource: Int,
        secondValue: String?,
        testTag: String,
    ): AccountDetailsItem.SplitItem {
        return AccountDetailsItem.SplitItem(
            firstTitleResource = firstTitleResource,
            firstValue = firstValue.orEmpty(),
            secondTitleResource = secondTitleResource,
            secondValue = secondValue ?: "",
            testTag = testTag,
            groupPosition = GroupPosition.ONLY,
        )
    }
}
