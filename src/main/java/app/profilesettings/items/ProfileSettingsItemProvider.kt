/*
 * Renders one profile settings row in Compose, choosing the layout from the item's concrete type.
 * Label items become section headers whose title comes from either a string or a plural resource.
 * Badge and edit items both go through a shared grouped list-item builder, which handles group
 * padding, title styling and leading content. Clicks reach the caller only as the item's action
 * value. The caller says whether the item opens its group, so that the first row gets no top
 * spacing.
 */
package app.profilesettings.items

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings2.ProfileSettingsBadgeItem
import app.settings2.ProfileSettingsEditItem
import app.settings2.ProfileSettingsItem
import app.settings2.ProfileSettingsLabelItem
import app.text3.resolveComposable
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import sectionheader.SectionHeader
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

object ProfileSettingsItemProvider {

    /**
     * Builds a grouped list row. With a secondary label, the label becomes a small
     * secondary-colored caption and the secondary label is shown as primary body text. Without
     * one, the label alone is primary body text. Leading content is wrapped in a Row so that
     * several children lay out side by side.
     */
    @Composable
    private fun CreateActionItem(
        modifier: Modifier = Modifier,
        label: String,
        secondaryLabel: String? = null,
        content: @Composable RowScope.() -> Unit,
        groupPosition: GroupPosition,
        onClick: (() -> Unit)? = null,
        isFirstInGroup: Boolean,
    ) {
        ListItem(
            modifier = modifier.groupListItemPadding(
                top = when (isFirstInGroup) {
                    // The first row in a group gets zero top spacing, and every later row is
                    // offset by the theme's group spacing.
                    true -> 0.dp
                    false -> Theme.dimens.listItemGroupSpacing
                },
                groupPosition = groupPosition
            ),
            onClick = onClick,
            title = label,
            titleStyle = when (secondaryLabel == null) {
                true -> Theme.typography.body
                false -> Theme.typography.caption
            },
            titleColor = when (secondaryLabel == null) {
                true -> Theme.colors.textPrimary
                false -> Theme.colors.textSecondary
            },
            subtitle = secondaryLabel,
            subtitleStyle = Theme.typography.body,
            subtitleColor = Theme.colors.textPrimary,
            groupPosition = groupPosition,
            leadingContent = { Row { content() } }
        )
    }

    @Composable
    private fun ProfileSettingsBadgeView(
        badgeItem: ProfileSettingsBadgeItem,
    ) {
        // Nothing is drawn when the item has no badge. The badge-type mapping below has no else
        // branch, so a new badge type will not compile until it gets its own colors here.
        badgeItem.badge.let { badgeInfo ->
            if (badgeInfo != null) {
                val label = stringResource(badgeInfo.label)
                val colors = when (badgeInfo.type) {
                    ProfileSettingsBadgeItem.Badge.BadgeType.SUCCESS -> BadgeColors.success
                    ProfileSettingsBadgeItem.Badge.BadgeType.INACTIVE -> BadgeColors.inactive
                }
                Badge(text = label, colors = colors, sizes = BadgeSizes.medium)
            }
        }
    }

    @Composable
    fun Provider(
        item: ProfileSettingsItem,
        onItemClicked: (ProfileSettingsItem.ProfileSettingsAction) -> Unit,
        isFirstInGroup: Boolean,
    ) {
        // Badge items pass no onClick, so their rows have no click handler. Edit items get a
        // handler only when they have an action, and it forwards that action value to
        // onItemClicked.
        when (item) {

            is ProfileSettingsLabelItem -> {
                // Headers with an action use the action padding instead of the plain header
                // padding. It is applied as vertical padding, so it lands both above and below the
                // header.
                val topPadding = when (item.action != null) {
                    true -> Theme.dimens.sectionHeaderActionPadding
                    false -> Theme.dimens.sectionHeaderPadding
                }

                // The title prefers stringId over pluralId. With only pluralId set and itemCount
                // 3, the plural form for 3 is shown. When neither is set, composition throws.
                SectionHeader(
                        modifier = Modifier
                                .padding(
                                    vertical = topPadding
                                )
                                .testTag("ProfileSettings_labelItem_sectionDivider"),
                        title = item.stringId?.let { stringResource(it) }
                                ?: item.pluralId?.let { pluralStringResource(it, item.itemCount) }
                                ?: throw IllegalStateException("Missing label string"),
                        badgeIcon = item.actionIcon,
                        // Always set; only forwards the click when the item has an action.
                        badgeAction = {
                            item.action?.let { onItemClicked(it) }
                        }
                )
            }

            is ProfileSettingsBadgeItem -> CreateActionItem(
                    modifier = Modifier.testTag("ProfileSettings_badgeItem_listItem"),
                    label = stringResource(item.label),
                    content = { ProfileSettingsBadgeView(item) },
                    groupPosition = item.groupPosition,
                    isFirstInGroup = isFirstInGroup
            )

            is ProfileSettingsEditItem -> CreateActionItem(
                    modifier = Modifier.testTag("ProfileSettings_editItem_listItem"),
                    label = stringResource(item.label),
                    secondaryLabel = item.content?.resolveComposable(),
                    content = {
                        item.actionIcon?.let {
                            // No icon is drawn when actionIcon is null. The null
                            // contentDescription marks the icon as decorative for accessibility
                            // services.
                            Icon(
                                    painter = painterResource(it),
                                    contentDescription = null,
                                    tint = Theme.colors.textSecondary
                            )
                        }
                    },
                    groupPosition = item.groupPosition,
                    onClick = item.action?.let { { onItemClicked(it) } },
                    isFirstInGroup = isFirstInGroup
            )

            else -> throw IllegalStateException("Invalid type")
        }
    }

}
