/*
 * Row model for one key/value line of the order overview. It can add a struck-through value, info
 * text, a chevron, an action and subdued or divider styling. Its group position defaults to a
 * standalone row.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

@z_2(parameters = 0)
internal data class AipOrderDataItemModel(
    @StringRes val key: Int,
    val value: Text,
    val strikeValue: Text? = null,
    val keySubdued: Boolean = false,
    val valueSubdued: Boolean = false,
    val info: Text? = null,
    val showChevron: Boolean = false,
    val prominentDivider: Boolean = false,
    val action: OrderOverviewAction? = null,
    override val groupPosition: GroupPosition = GroupPosition.ONLY
) : AipOrderItem, PositionedCopyable<AipOrderDataItemModel> {
    /**
     * Returns a copy that differs only in its group position.
     */
    override fun copy(position: GroupPosition): AipOrderDataItemModel = copy(groupPosition = position)
}
