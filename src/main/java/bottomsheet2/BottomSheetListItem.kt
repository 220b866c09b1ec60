package bottomsheet2

import androidx.annotation.StringRes as h0_2

/**
 * Data model for a single item in a bottom sheet list.
 *
 * Represents a tappable list item with optional icon, label, and styling.
 * Used with [bottomsheet2.BottomSheetList] to create styled bottom sheet lists.
 *
 * @property label String resource ID for the item label, required when [labelString] is null
 * @property labelString Direct string value for the item label; takes precedence over [label]
 * @property type Visual style of the item (default or destructive)
 * @property prefixIconRes Optional drawable resource ID for leading icon
 * @property showLinkIcon Whether to show a trailing link icon
 * @property action Click handler executed when the item is tapped
 *
 * @see bottomsheet2.BottomSheetList
 * @see bottomsheet2.BottomSheetHeader
 */
data class BottomSheetListItem(
    @h0_2 val label: Int? = null,
    val labelString: String? = null,
    val type: ItemType = ItemType.DEFAULT,
    val prefixIconRes: Int? = null,
    val showLinkIcon: Boolean = false,
    val action: () -> Unit,
) {
    /**
     * Visual style variants for list items.
     */
    enum class ItemType {
        /** Standard item style with default color */
        DEFAULT,

        /** Destructive action style */
        DESTRUCTIVE,
    }
}
