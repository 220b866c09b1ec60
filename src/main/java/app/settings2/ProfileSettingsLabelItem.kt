package app.settings2

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * Label item.
 * If [stringId] is provided, everything about the text is in [stringId].
 * If [pluralId] is provided, it should be used with [itemCount].
 * [actionIcon] displays an icon on this item.
 */
data class ProfileSettingsLabelItem(
    @StringRes val stringId: Int?,
    @PluralsRes val pluralId: Int?,
    @DrawableRes val actionIcon: Int?,
    val itemCount: Int,
    val action: ProfileSettingsItem.ProfileSettingsAction? = null,
    val groupPosition: GroupPosition = GroupPosition.NONE,
) : ProfileSettingsItem()
