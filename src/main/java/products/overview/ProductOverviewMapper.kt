/*
 * Turns product messages, the cashback profile, owned products and broker checks into the ordered
 * item list of the product overview screen. map builds an optional cashback tile and an optional
 * broker tile, each behind a feature toggle. It then emits a header and a group item for cards,
 * loans, depot and savings, in that order, with the broker tile first in the depot group. Messages
 * become tiles, are filtered by group and by the savings plan toggle, and are sorted by priority.
 * A button item always ends the list.
 */
package products.overview

import app.banking.support.formatNumber
import app.feature.toggle.FeatureToggle
import app.feature.toggle.FeatureFlags
import app.products.ProductEvent
import app.text3.Text.Res
import app.text3.Text.Value
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.broker.model.brokercustomer.RedCaseChecks
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.dralavan.model.CashbackProfile
import com.solvevia.banking.api.dralavan.model.CashbackStatus
import com.solvevia.banking.api.core.model.UserProductTypes
import com.solvevia.banking.base.messages.domain.productcontent.ProductContentType
import com.solvevia.banking.base.messages.domain.productcontent.ProductGroupType
import com.solvevia.banking.base.messages.domain.productcontent.ProductMessage
import com.solvevia.banking.base.model.Product
import of.R
import offers.Resource
import offers.Resource.ResourceSuccess
import productcontent.ProductContentInfo
import productcontent.ProductContentItem
import productcontent.ProductContentItem.ProductButtonItem
import productcontent.ProductContentItem.ProductContentCashbackItem
import productcontent.ProductContentItem.ProductContentGroupHeader
import productcontent.ProductContentItem.ProductContentGroupItem

class ProductOverviewMapper(private val featureToggleService: FeatureFlags) {

    fun map(
        items: List<ProductMessage>,
        productTypes: UserProductTypes,
        cashbackState: Resource<CashbackProfile>,
        products: List<Product>?,
        redCaseChecks: RedCaseChecks?,
    ): List<ProductContentItem> {
        // Only a successful resource yields a profile; loading or error states leave it null, so
        // the status falls back to UNKNOWN, which also rules cashback out.
        val profile = (cashbackState as? ResourceSuccess<CashbackProfile>)?.data
        val cashbackState = profile?.registration?.status ?: CashbackStatus.UNKNOWN

        val cashbackItem =
            if (
                featureToggleService.isEnabled(FeatureToggle.PRODUCTS_CASHBACK) &&
                isCashbackEligible(products, productTypes, cashbackState)
            ) {
                // Enrolment and cancellation come straight from the status. A missing profile or
                // offer count counts as zero new offers, and the amount is null when the profile
                // has no total.
                ProductContentCashbackItem(
                    isUserEnrolled = cashbackState == CashbackStatus.REGISTERED,
                    userCancelled = cashbackState == CashbackStatus.CANCELLED,
                    amount = profile?.cashbackTotal?.value?.let {
                        Value(it.formatNumber(Units.CURRENCY))
                    },
                    newOffersAvailable = profile?.newOfferCount ?: 0 > 0
                )
            } else {
                null
            }

        val brokerItem =
            if (featureToggleService.isEnabled(FeatureToggle.PRODUCTS_BROKER_ACCOUNT_CREATION) &&
                redCaseChecks != null
            ) {
                // A null product list counts as having no cash account.
                val hasCashAccount = products
                    ?.filter { it.productType == ProductType.CHECKING_ACCOUNT_PRIVATE }
                    ?.any { CASH_ACCOUNT_TYPES.contains(it.productId) }
                    ?: false
                // The first unmet precondition decides where the broker tile leads.
                val productEvent = when {
                    !hasCashAccount -> ProductEvent.NavigateToRedCaseReferenceAccount
                    // Example: with a cash account, residencyEligible false and hasUsConnection
                    // false, the user goes to the address check; when hasUsConnection is true, the
                    // next branch wins whatever the residency flag is.
                    !redCaseChecks.residencyEligible && !redCaseChecks.hasUsConnection -> ProductEvent.NavigateToRedCaseAddress
                    redCaseChecks.hasUsConnection -> ProductEvent.NavigateToRedCaseUSResidency
                    else -> ProductEvent.NavigateToBrokerAccountCreation
                }

                // The broker tile has a fixed local id, a drawable instead of an image URL, an
                // empty url and the chosen event as its action.
                ProductContentInfo(
                    id = "broker_account_opening_local_id",
                    name = Res(R.string.products_broker_depot_name),
                    description = Res(R.string.products_broker_depot_title),
                    imageUrl = null,
                    imageResId = R.drawable.products_broker_depot,
                    url = "",
                    ssoTarget = null,
                    contentType = ProductContentType.BROKER_DEPOT,
                    action = productEvent
                )
            } else {
                null
            }
        // A message whose id maps to no content type has a null group, so no group keeps it.
        val groupItems = listOfNotNull(cashbackItem) + listOf(
            ProductGroupType.CARDS,
            ProductGroupType.LOANS,
            ProductGroupType.DEPOT,
            ProductGroupType.SAVINGS,
        ).flatMap { groupType ->
            listOf(
                ProductContentGroupHeader(titleStringId = groupType.stringId),
                ProductContentGroupItem(
                    products = (if (groupType == ProductGroupType.DEPOT) listOfNotNull(brokerItem) else listOf())
                            + items
                        .map { it.toOverviewItem() }
                        .filter {
                            it.contentType?.groupType == groupType && isSavingsPlanVisible(it.contentType)
                        }
                        .sortedBy { it.contentType?.priority }
                )
            )
        }

        return groupItems + ProductButtonItem(R.string.products_overview_button)
    }

    /**
     * Returns true for every type except SAVINGS_PLAN while the savings plan toggle is off.
     */
    private fun isSavingsPlanVisible(it: ProductContentType?) =
        !(it == ProductContentType.SAVINGS_PLAN && !featureToggleService.isEnabled(FeatureToggle.PRODUCTS_SAVINGS_PLAN))

    /**
     * Requires a credit or debit card, a status other than NOT_ELIGIBLE or UNKNOWN, and at least
     * one private checking account. A lone PG_DKB_AZUBI account does not qualify, but the same
     * account plus a second one does.
     */
    private fun isCashbackEligible(
        products: List<Product>?,
        productTypes: UserProductTypes,
        cashbackState: CashbackStatus,
    ) =
        products
            ?.filter { it.productType == ProductType.CHECKING_ACCOUNT_PRIVATE }
            .let {
                (productTypes.creditCard == true || productTypes.debitCard == true) &&
                        cashbackState != CashbackStatus.NOT_ELIGIBLE &&
                        cashbackState != CashbackStatus.UNKNOWN &&
                        it != null &&
                        it.isNotEmpty() &&
                        !(it.size == 1 && it[0].productId == AccountType.PG_DKB_AZUBI)
            }

    /**
     * Null fields become empty strings, and the mobile target is preferred over the plain target.
     */
    private fun com.solvevia.banking.base.messages.domain.productcontent.ProductMessage.toOverviewItem() =
        ProductContentInfo(
            id = id.orEmpty(),
            name = Value(name.orEmpty()),
            description = Value(tileTitle.orEmpty()),
            imageUrl = tileImageUrl,
            imageResId = null,
            url = (mobileTarget ?: target).orEmpty(),
            ssoTarget = ssoTarget,
            contentType = ProductContentType.fromValue(id)
        )

    companion object {

        // PG_DKB_AZUBI counts as a cash account for the broker tile, even though on its own it
        // does not unlock cashback.
        private val CASH_ACCOUNT_TYPES =
            listOf(
                AccountType.PG_STAND_3,
                AccountType.PG_GIRO_1,
                AccountType.PG_WP_VER,
                AccountType.PG_DKB_AZUBI,
            )
    }
}
