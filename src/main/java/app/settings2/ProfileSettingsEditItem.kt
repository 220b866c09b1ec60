/*
 * Defines a settings row with optional text, a label resource, an optional action icon and action,
 * and its place in a group. The position-only copy lets list code regroup rows without knowing
 * their concrete type.
 */
package app.settings2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.text3.Text
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable

data class ProfileSettingsEditItem(
    val content: Text? = null,
    @StringRes val label: Int,
    @DrawableRes val actionIcon: Int? = null,
    val action: ProfileSettingsItem.ProfileSettingsAction? = null,
    override val groupPosition: GroupPosition = GroupPosition.FIRST,

) : ProfileSettingsItem(), PositionedCopyable<ProfileSettingsEditItem> {
    override fun copy(position: GroupPosition): ProfileSettingsEditItem {
        return copy(groupPosition = position)
    }

    /**
     * create takes the label first and reorders its arguments into the constructor's order;
     * groupPosition defaults to FIRST.
     */
    companion object Factory {
        fun create(
            label: Int,
            content: Text? = null,
            actionIcon: Int? = null,
            action: ProfileSettingsItem.ProfileSettingsAction? = null,
            groupPosition: GroupPosition = GroupPosition.FIRST,
        ) = ProfileSettingsEditItem(content, label, actionIcon, action, groupPosition)

    }
}
