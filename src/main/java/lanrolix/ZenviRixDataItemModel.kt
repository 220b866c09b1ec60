package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import androidx.annotation.StringRes
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

/**
 * Only key and value are required; the rest default to null, false or ONLY.
 */
@z_2(parameters = 0)
internal data class ZenviRixDataItemModel(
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
) : ZenviRixItem, PositionedCopyable<ZenviRixDataItemModel> {
    /**
     * Uses the data-class copy, changing only groupPosition and keeping every other field.
     */
    override fun copy(position: GroupPosition): ZenviRixDataItemModel = copy(groupPosition = position)
}
