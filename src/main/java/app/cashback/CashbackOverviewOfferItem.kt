/*
 * Holds one cashback offer, which may be null, with visibility and activation-marking flags.
 */
package app.cashback

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.cashback3.CashbackOfferItem

@z_2(parameters = 0)
data class CashbackOverviewOfferItem(
    val offer: CashbackOfferItem?,
    val isVisible: Boolean = true,
    val isMarkedForActivation: Boolean = false
)
