package app.cashback

import H0.z_2
import app.text.Text

@z_2
data class CashbackOverviewSegmentedControlItem(
    val active: Text,
    val available: Text
) : CashbackItem
