/*
 * Describes one profile-settings entry: a string-resource label, an optional badge with its own
 * label and success or inactive type, an optional action, and a group position.
 */
package app.settings2

import androidx.annotation.StringRes
import ui.listitem.GroupPosition

data class ProfileSettingsBadgeItem(
    @StringRes val label: Int,
    val badge: Badge?,
    val action: ProfileSettingsItem.ProfileSettingsAction? = null,
    val groupPosition: GroupPosition = GroupPosition.ONLY,
) : ProfileSettingsItem() {

    data class Badge(
        @StringRes val label: Int,
        val type: BadgeType
    ) {
        enum class BadgeType {
            SUCCESS, INACTIVE
        }
    }
}
