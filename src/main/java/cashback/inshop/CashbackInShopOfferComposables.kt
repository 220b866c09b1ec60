package cashback.inshop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.cashback.menu.CashbackCoupon
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.ContinentItemView
import resources.Drawables
import stella.content.component.StellaIllustration

/**
 * Holds the screen's composable slots as values, created once and reused.
 */
object CashbackInShopOfferComposables {
    val topBarContent = @Composable {
        StellaTopBarTitle.topBarTitleRes(res = ContinentItemView.topBarTitle)
    }

    val columnContent: @Composable ColumnScope.() -> Unit = {
        StellaIllustration(
            icon = Drawables.offerIllustration,
            title = ContinentItemView.illustrationTitle,
            message = ContinentItemView.illustrationDescription
        )
    }

    // Placeholder coupons shown while the offers are loading
    val repeatedItemsContent: @Composable ColumnScope.() -> Unit = {
        repeat(3) {
            // A null offer with isLoading set draws a coupon without data, and it cannot be
            // activated.
            CashbackCoupon(offer = null, isLoading = true, isActivating = false)
        }
    }
}
