/*
 * Models every row of the accounts overview list: group headers, an empty-state row, a loading row
 * and account rows, each with a string itemId. Header and account ids join a prefix, an id and an
 * index with hyphens, and isGroupItem and isAccountItem tell them apart by the text before the
 * first hyphen. Product.create turns a Product into an AccountListItem by formatting its balances
 * and choosing its tap action (buildPrimaryAction), its long-press action and its buttons
 * (buildActions). Seizure protection data reaches most tap actions only when the message-box flag
 * is set.
 */
package app.accounts.overview2

import androidx.annotation.DrawableRes
import app.accounts.overview2.OverviewAction.CopyIban
import app.accounts.overview2.OverviewClickAction.OnClickAccount
import app.accounts.overview2.OverviewClickAction.OnClickAvalAccount
import app.accounts.overview2.OverviewClickAction.OnClickBroker
import app.accounts.overview2.OverviewClickAction.OnClickCard
import app.accounts.overview2.OverviewClickAction.OnClickMore
import app.accounts.overview2.OverviewClickAction.OnClickStartTransfer
import app.banking.support.formatEuro
import app.banking.support.formatEuroWithSign
import app.banking.support.isNegative
import app.banking.support.removeWhitespace
import app.text3.Text
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.canUseCashInShop
import com.solvevia.banking.base.model.getApplicableNearTimeBalance
import com.solvevia.banking.base.model.getIcon
import com.solvevia.banking.base.model.isSavingsAccount
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.uilibrary.ui.ChipTextView
import compose.Keep2

/**
 * An item in the overview
 */
sealed interface OverviewItem {
    /**
     * Unique identification for the view.
     */
    val itemId: String

    /**
     * Header item of a group.
     */
    @Keep2
    data class GroupHeaderItem(
        val groupId: String,
        val title: Text,
        val groupAmount: String?,
        @DrawableRes val chevronIconResId: Int?,
        val index: Int,
    ) : OverviewItem {
        /**
         * For groupId "g1" and index 2 this gives "group-g1-2", and isGroupItem reads back
         * "group". A hyphen inside VIEW_PREFIX would break that check.
         */
        override val itemId: String
            get() = "$VIEW_PREFIX-$groupId-$index"

        /**
         * isGroupItem takes Any, so a non-String key returns false instead of failing.
         */
        companion object GroupHeaderItemFactory {
            const val VIEW_PREFIX = "group"

            /**
             * Returns `true` if this is the id of a GroupItem.
             */
            fun Any.isGroupItem() = this is String && split('-').first() == VIEW_PREFIX
        }
    }

    /**
     * A simple item to show the user, he has no accounts.
     */
    @Keep2
    data object NoAccountItem : OverviewItem {
        /**
         * A data object has a single instance, so a fixed id is enough to keep it unique in the
         * list.
         */
        override val itemId: String
            get() = "no_account_item"
    }

    /**
     * Loading item shown in the list.
     */
    @Keep2
    data object ListLoadingItem : OverviewItem {
        override val itemId: String
            get() = "list_loading_item"
    }

    /**
     * An account item to display the given [Product].
     */
    @Keep2
    data class AccountListItem(
        override val itemId: String,
        val accountId: Identifier,
        val accountName: Text,
        val accountNumber: String,
        val accountBalance: String,
        val nearTimeBalance: String?,
        @DrawableRes val accountIconResId: Int,
        val performance: Text?,
        val performanceType: ChipTextView.ChipType?,
        val shouldShowSeizureProtectionLabel: Boolean,
        val primaryAction: OverviewAction,
        val longClickAction: OverviewAction?,
        val buttons: List<TitledAction>,
        val type: ProductCardType,
        val groupId: String,
        val isVisible: Boolean = true,
    ) : OverviewItem {

        companion object AccountListItemFactory {
            /**
             * It contains no hyphen, so isAccountItem finds it whole before the first '-'. It also
             * differs from the group prefix, so the two id checks never both match.
             */
            const val VIEW_PREFIX = "account_item"

            /**
             * Returns `true` if this is the id of an AccountItem.
             */
            fun Any.isAccountItem() = this is String && split('-').first() == VIEW_PREFIX

            /**
             * A product of type AVALE_ACCOUNT is handled first, whatever its card type. Every
             * other product is routed by its card type. The when has no else branch, so a new
             * ProductCardType value needs its own branch here.
             */
            private fun Product.buildPrimaryAction(
                seizureProtectionAccount: SeizureProtectionAccount?,
                showSeizureProtectionMessageBox: Boolean,
            ): OverviewAction {
                return if (productType == ProductType.AVALE_ACCOUNT) {
                    // Only this action receives the seizure protection account without checking
                    // showSeizureProtectionMessageBox.
                    OnClickAvalAccount(id, seizureProtectionAccount)
                } else when (type) {
                    // GIRO and LOAN build the same OnClickAccount. The takeIf passes null unless
                    // the message box should be shown.
                    ProductCardType.GIRO -> OnClickAccount(
                        accountId = id,
                        accountName = name,
                        accountType = type,
                        allowSolleRen = canUseCashInShop(),
                        loanData = loanData,
                        seizureProtectionAccount = seizureProtectionAccount.takeIf { showSeizureProtectionMessageBox },
                    )
                    ProductCardType.LOAN -> OnClickAccount(
                        accountId = id,
                        accountName = name,
                        accountType = type,
                        allowSolleRen = canUseCashInShop(),
                        loanData = loanData,
                        seizureProtectionAccount = seizureProtectionAccount.takeIf { showSeizureProtectionMessageBox },
                    )
                    ProductCardType.VISA -> OnClickCard(
                        cardId = id,
                        cardName = name,
                        cardType = type,
                        seizureProtectionAccount = seizureProtectionAccount.takeIf { showSeizureProtectionMessageBox },
                    )
                    // Broker products get only their id, never seizure protection data.
                    ProductCardType.BROKER -> OnClickBroker(id)
                }
            }

            /**
             * Buttons keep a fixed order: transfer first, then more.
             */
            private fun Product.buildActions(): List<TitledAction> {
                // The transfer button is shown only when the product allows transfers and is not a
                // savings account.
                val transferItem = AccountsOverviewTransferButtonItem(
                    action = OnClickStartTransfer(
                        productId = id,
                        transferAction = TransferAction.GIRO_ACCOUNT_PAY_OUT,
                    )
                ).takeIf { canCreateTransfer && !isSavingsAccount() }
                // A null product type is passed to OnClickMore as UNKNOWN. The visibility check
                // below still uses the nullable property, and a null type hides the button.
                val productType = this.productType ?: ProductType.UNKNOWN
                val moreItem = AccountsOverviewMoreButtonItem(
                    action = OnClickMore(
                        productId = id,
                        productName = name,
                        type = type,
                        productType = productType,
                        allowSolleRen = canUseCashInShop(),
                        seizureProtectionAccount = null,
                    )
                ).takeIf {
                    // The button is shown only for private or business checking accounts that are
                    // not savings accounts. Any other type, including AVALE_ACCOUNT, hides it. Its
                    // seizureProtectionAccount is always null.
                    this.productType != ProductType.AVALE_ACCOUNT &&
                            (this.productType == ProductType.CHECKING_ACCOUNT_PRIVATE ||
                                    this.productType == ProductType.CHECKING_ACCOUNT_BUSINESS) &&
                            !isSavingsAccount()
                }

                // listOfNotNull drops the hidden buttons, so the list holds zero, one or two
                // entries.
                return listOfNotNull(
                    transferItem,
                    moreItem,
                )
            }

            /**
             * Creates a [AccountListItem] for this product based on the given parameters.
             *
             * @param index The index of this product within its group.
             */
            fun Product.create(
                index: Int,
                groupId: String,
                seizureProtectionAccount: SeizureProtectionAccount?,
                shouldShowSeizureProtectionLabel: Boolean,
                shouldShowSeizureProtectionMessageBox: Boolean,
            ): AccountListItem {
                // For id.value "123" at index 0 the itemId is "account_item-123-0". The long-press
                // action copies info with whitespace removed, but only for GIRO products with
                // non-null info; otherwise it is null. Null info also shows as an empty account
                // number.
                return AccountListItem(
                    accountId = id,
                    itemId = "$VIEW_PREFIX-${id.value}-$index",
                    accountName = name,
                    accountNumber = info.orEmpty(),
                    accountBalance = when (type) {
                        // Broker balances are formatted without a sign. Other balances request a
                        // plus sign whenever the balance is not negative, so 12.50 asks for a plus
                        // and -3 does not.
                        ProductCardType.BROKER -> balance.formatEuro()
                        else -> balance.formatEuroWithSign(
                            displayPlusSignForPositiveNumbers = !balance.isNegative(),
                        )
                    },
                    nearTimeBalance = getApplicableNearTimeBalance()?.formatEuro(),
                    accountIconResId = getIcon(),
                    performance = performance.takeIf {
                        // The performance text is kept only for brokers that have a performance
                        // type. The type itself is passed through unfiltered.
                        type == ProductCardType.BROKER && performanceType != null
                    },
                    performanceType = performanceType,
                    primaryAction = buildPrimaryAction(
                        seizureProtectionAccount = seizureProtectionAccount,
                        showSeizureProtectionMessageBox = shouldShowSeizureProtectionMessageBox
                    ),
                    longClickAction = info?.let { CopyIban(it.removeWhitespace()) }
                        ?.takeIf { type == ProductCardType.GIRO },
                    buttons = buildActions(),
                    type = type,
                    groupId = groupId,
                    shouldShowSeizureProtectionLabel = shouldShowSeizureProtectionLabel,
                )
            }
        }
    }
}
