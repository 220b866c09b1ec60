package app.cashback

import H0.z_2
import app.cashback3.CashbackOfferItem

@z_2
data class CashbackOverviewOfferItem(
    val offer: CashbackOfferItem?,
    val isVisible: Boolean = true,
    val isMarkedForActivation: Boolean = false
)
