/*
 * Holds the in-shop cashback screen's composable pieces as stored lambdas, so a screen can pass
 * them in as slot content: a top bar title, an illustrated error message column, and a column of
 * loading coupons.
 */
package cashback.inshop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.cashback.menu.CashbackCoupon
import app.uilibrary.stellatopbar.StellaTopBarTitle
import resources.product.CodeConstants
import resources.Drawables
import stella.content.component.StellaIllustration

object CashbackInShopOfferComposables {
    val topBarContent = @Composable {
        StellaTopBarTitle.topBarTitleRes(CodeConstants.inShopTitle)
    }

    /**
     * The ColumnScope receiver means this lambda can only be invoked inside a column layout.
     */
    val columnContent: @Composable ColumnScope.() -> Unit = {
        StellaIllustration(
            icon = Drawables.offerIllustration,
            titleRes = CodeConstants.inShopErrorTitle,
            messageRes = CodeConstants.inShopErrorDescription
        )
    }

    // Placeholder coupons shown while the offers are loading
    val repeatedItemsContent: @Composable ColumnScope.() -> Unit = {
        repeat(3) {
            // No offer is passed, so each coupon is drawn only in its loading, non-expired state.
            CashbackCoupon(offer = null, isLoading = true, isExpired = false)
        }
    }
}
