/*
 * The order amount screen's events: a typed value, a chosen preset, and the click on continue.
 */
package aip.orderamount

import androidx.compose.runtime.internal.StabilityInferred as z_2

internal sealed interface AipOrderAmountEvent {
    @z_2(parameters = 0) data class ValueChange(val value: String) : AipOrderAmountEvent
    @z_2(parameters = 0) data class PresetClick(val preset: AipOrderAmountPreset) : AipOrderAmountEvent
    @z_2(parameters = 0) data object ContinueClick : AipOrderAmountEvent
}
