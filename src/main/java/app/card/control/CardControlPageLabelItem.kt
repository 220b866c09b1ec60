package app.card.control

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * A row with a title, an optional description and an icon that opens what its action names.
 */
data class CardControlPageLabelItem(
    @StringRes val title: Int,
    @StringRes val description: Int? = null,
    @DrawableRes val icon: Int,
    val divider: Boolean = false,
    val visibleArrow: Boolean = false,
    override val enabled: Boolean = true,
    override val action: CardAction,
    override val groupPosition: GroupPosition = GroupPosition.ONLY,
    val isCritical: Boolean = false,
) : CardControlItem(enabled, action) {
    @get:StringRes
    val subtitle: Int? get() = description

    override fun copy(position: GroupPosition): CardControlPageLabelItem = copy(groupPosition = position)
}
