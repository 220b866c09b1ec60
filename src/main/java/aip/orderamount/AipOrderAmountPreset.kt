/*
 * Immutable preset amount pairing a display label, its input text and its BigDecimal value.
 */
package aip.orderamount

import androidx.compose.runtime.internal.StabilityInferred as z_2
import java.math.BigDecimal

@z_2(parameters = 0)
data class AipOrderAmountPreset(
    val label: String,
    val input: String,
    val value: BigDecimal
)
