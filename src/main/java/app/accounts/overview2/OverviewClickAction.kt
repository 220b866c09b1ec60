/*
 * Groups the overview's click actions under their own sealed interface inside the OverviewAction
 * hierarchy, so a handler can match them as one branch or one by one. Each variant carries the ids
 * and display data of the tapped item. Four variants (account, aval account, card, more) also
 * carry a nullable SeizureProtectionAccount.
 */
package app.accounts.overview2

import app.text3.Text
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.account.model.SeizureProtectionAccount
import com.solvevia.banking.api.account.model.SeizuresInformation
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.transfers.model.TransferAction
import compose.Keep2

sealed interface OverviewClickAction : OverviewAction {
    /**
     * Only this variant carries loanData; it defaults to null, so callers may leave it out. It is
     * the only defaulted field in this file.
     */
    @Keep2
    data class OnClickAccount(
        val accountId: Id,
        val accountName: Text,
        val accountType: ProductCardType,
        val allowSolleRen: Boolean,
        val seizureProtectionAccount: SeizureProtectionAccount?,
        val loanData: LoanData? = null
    ) : OverviewClickAction

    @Keep2
    data class OnClickAvalAccount(
        val accountId: Id,
        val seizureProtectionAccount: SeizureProtectionAccount?
    ) : OverviewClickAction

    @Keep2
    data class OnClickGroupHeader(val groupId: String) : OverviewClickAction

    @Keep2
    data class OnClickBroker(val brokerId: Id) : OverviewClickAction

    @Keep2
    data class OnClickSeizure(val seizuresInformation: SeizuresInformation) : OverviewClickAction

    /**
     * A data object, since a tap on the total balance needs no payload.
     */
    @Keep2
    data object OnClickTotalBalance : OverviewClickAction

    @Keep2
    data class OnClickCard(
        val cardId: Id,
        val cardName: Text,
        val cardType: ProductCardType,
        val seizureProtectionAccount: SeizureProtectionAccount?
    ) : OverviewClickAction

    /**
     * Holds both a ProductCardType and a ProductType for the same product, and every field must be
     * passed.
     */
    @Keep2
    data class OnClickMore(
        val productId: Id,
        val productName: Text,
        val type: ProductCardType,
        val productType: ProductType,
        val allowSolleRen: Boolean,
        val seizureProtectionAccount: SeizureProtectionAccount?
    ) : OverviewClickAction

    /**
     * Pairs the product id with the TransferAction to start from it.
     */
    @Keep2
    data class OnClickStartTransfer(
        val productId: Id,
        val transferAction: TransferAction
    ) : OverviewClickAction
}
