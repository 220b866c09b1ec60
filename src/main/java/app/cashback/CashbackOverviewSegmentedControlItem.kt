/*
 * Pairs an active and an available Text as a CashbackItem.
 */
package app.cashback

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text

@z_2(parameters = 0)
data class CashbackOverviewSegmentedControlItem(
    val active: Text,
    val available: Text
) : CashbackItem
