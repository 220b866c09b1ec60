package aip.orderamount

import androidx.compose.runtime.internal.StabilityInferred as z_2

/**
 * Sealed, so a `when` over these events must handle all three cases.
 */
internal sealed interface ZenleFenEvent {
    @z_2(parameters = 0) data class ValueChange(val value: String) : ZenleFenEvent
    @z_2(parameters = 0) data class PresetClick(val preset: ZenleFenPreset) : ZenleFenEvent
    @z_2(parameters = 0) data object ContinueClick : ZenleFenEvent
}
