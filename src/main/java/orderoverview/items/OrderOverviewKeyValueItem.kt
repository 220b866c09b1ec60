/*
 * Grouped key-value row with a string-resource key, a displayed value, an optional second value
 * kept for strike-through, and key and divider colours that fall back to theme defaults; it stands
 * alone in its group unless repositioned.
 */
package orderoverview.items

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import theme.ThemeColors
import ui.grouped.GroupedTransactionListItem
import ui.listitem.GroupPosition
import ui.listitem.TypeFactory

@z_2(parameters = 0)
data class OrderOverviewKeyValueItem(
    @StringRes val key: Int,
    val value: Text,
    val strikeThroughValue: Text? = null,
    @ColorRes val keyColor: Int = ThemeColors.defaultKeyColor,
    @ColorRes val dividerColor: Int = ThemeColors.defaultDividerColor,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : GroupedTransactionListItem<OrderOverviewKeyValueItem> {

    /**
     * Id is the key resource, so two rows with the same key share an id.
     */
    override fun id(): Long = key.toLong()
    override fun copy(position: GroupPosition): OrderOverviewKeyValueItem = copy(groupPosition = position)
    override fun type(typeFactory: TypeFactory): Int = typeFactory.type(this)
}
