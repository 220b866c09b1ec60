/*
 * Holds one bank product's display, balance and status data as a parcelable value, with small
 * predicates that derive status from its fields. When a caller omits includedInTotalBalance, the
 * companion's rule fills it in from type and productType at construction.
 */
package com.solvevia.banking.base.model

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.loans.model.LoanData
import com.solvevia.banking.uilibrary.ui.ChipTextView.ChipType
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZonedDateTime as n_2
import app.text3.Text

/**
 * The default for includedInTotalBalance reads type and productType, so both must stay declared
 * before it in the parameter list.
 */
@Parcelize
@z_2(parameters = 0)
data class Product(
    val id: Id,
    val type: ProductCardType,
    val name: Text,
    val number: String,
    val holder: Text.Value?,
    val info: String?,
    val balance: BigDecimal,
    val available: BigDecimal,
    val canCreateTransfer: Boolean,
    val referenceAccount: ReferenceAccount?,
    val nearTimeBalance: BigDecimal? = null,
    val overdraftLimit: BigDecimal? = null,
    val expirationDate: n_2? = null,
    val isBlocked: Boolean = false,
    val state: Int? = null,
    val productId: AccountType? = null,
    val openingDate: n_2? = null,
    val performance: Text? = null,
    val performanceType: ChipType? = null,
    val productType: ProductType? = null,
    val includedInTotalBalance: Boolean = defaultIncluded(type, productType),
    val canRevokeTransaction: Boolean = false,
    val isDKBProduct: Boolean = true,
    val loanData: LoanData? = null,
    val relationship: UserCardRelationship? = null
) : ProductBase {


    /**
    Card holder's name if present, otherwise the product name
    */
    fun headerName() = holder ?: name

    /**
    Defines is DKB Giro Account
     */
    fun isDKBGiro() : Boolean = productId == AccountType.PG_STAND_3

    fun isNotBlocked() : Boolean = !isBlocked

    /**
     * A null expirationDate counts as not expired, and an expiry equal to the current moment still
     * passes.
     */
    fun isNotExpired() : Boolean = expirationDate?.let { n_2.now() <= it } ?: true

    /**
     * Any product without a reference account is treated as a parent.
     */
    fun isParent() = referenceAccount == null

    /**
     * True for any non-null state, including 0; the value itself is not checked.
     */
    fun orderState() = (state != null)

    /**
     * Example: a VISA card with null productType is included, while any other non-broker type with
     * null productType is not, because null is not in the list.
     */
    companion object {

        // Whether a product counts towards the total balance when not stated explicitly
        private fun defaultIncluded(type: ProductCardType, productType: ProductType?): Boolean =
            type == ProductCardType.BROKER || productType in listOf(
                ProductType.SAVINGS_PRODUCT,
                ProductType.CHECKING_ACCOUNT_BUSINESS,
                ProductType.CHECKING_ACCOUNT_PRIVATE
            ) || type == ProductCardType.VISA
    }
}
