package app.transfers.templateeditor

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes as h0_2

/**
 * enabled and value are independent, so a switched-off field may still hold text.
 */
@z_2(parameters = 0)
internal data class ToggleItem(
    @h0_2 val title: Int,
    @h0_2 val label: Int,
    val enabled: Boolean = false,
    val value: String? = null,
    val dataEntry: EditorField,
) : EditorItem {
    // The value only counts while the optional field is switched on.
    val visibleValue: String? get() = if (enabled) value else null
}
