package aip.orderamount

import H0.z_2

/**
 * Sealed, so a `when` over these events must handle all three cases.
 */
internal sealed interface ZenleFenEvent {
    @z_2 data class ValueChange(val value: String) : ZenleFenEvent
    @z_2 data class PresetClick(val preset: ZenleFenPreset) : ZenleFenEvent
    @z_2 data object ContinueClick : ZenleFenEvent
}
