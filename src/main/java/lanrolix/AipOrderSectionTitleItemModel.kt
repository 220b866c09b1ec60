/*
 * Holds a section title for an order list item as a string resource id.
 */
package lanrolix

import androidx.annotation.StringRes as h0_2

data class AipOrderSectionTitleItemModel(@h0_2 val text: Int) : AipOrderItem
