/*
 * Holds three composable lambdas for the affiliate offer screen: a top bar title, a tile for each
 * list item and an illustration block, all taking text and icons from the AffiliateOfferStrings
 * and AffiliateOfferIcons resources.
 */
package app.affiliate.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import stella.content.component.StellaIllustration
import resources.AffiliateOfferIcons
import resources.AffiliateOfferStrings
import tile.AffiliateTile
import topbar.topBarTitleRes

object AffiliateOfferComposables {

    val headerContent: @Composable () -> Unit = {
        topBarTitleRes(
            stringResId = AffiliateOfferStrings.title
        )
    }

    /**
     * The index is ignored, so every item draws the same tile with a no-op click and null details.
     */
    val itemContent: @Composable LazyItemScope.(index: Int) -> Unit = { _ ->
        AffiliateTile(onClick = {}, itemDetails = null, freeCancellation = true)
    }

    val columnContent: @Composable ColumnScope.() -> Unit = {
        StellaIllustration(
            icon = AffiliateOfferIcons.illustration,
            titleRes = AffiliateOfferStrings.illustrationTitle,
            messageRes = AffiliateOfferStrings.illustrationSubtitle
        )
    }
}
