/*
 * Draws the profile header as a horizontally centred column: a one-line greeting title, the user
 * name below it, and a status badge only when the activity status is ACTIVE. ActivityStatusBadge
 * wraps the shared Badge with a fixed test tag and medium size, and ProfileHeaderView supplies its
 * localized text and informative colors. Spacing and padding come from Theme dimens, and each
 * element carries a test tag for UI tests.
 */
package profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes

import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus

import app.resources.ids.StringIds
import app.theme.Theme

/**
 * The greeting parameter is just the badge label; here it receives the active-status string, not
 * the header greeting.
 */
@Composable
private fun ActivityStatusBadge(greeting: String, colors: BadgeColors) {
    Badge(
        modifier = Modifier.testTag("Profile_greeting_active_status_badge"),
        text = greeting,
        colors = colors,
        sizes = BadgeSizes.medium,
    )
}

@Composable
fun ProfileHeaderView(
    modifier: Modifier = Modifier,
    greeting: String,
    name: String,
    activityStatus: ActivityStatus
) {
    // The caller's modifier is applied first, then full width and padding on start, end and bottom
    // only, leaving the top flush.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = Theme.dimens.horizontalPadding,
                end = Theme.dimens.horizontalPadding,
                bottom = Theme.dimens.smallPadding
            ),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The greeting is capped at one line and ellipsized, while the name below has no line
        // limit and can wrap.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("Profile_greeting_title_text"),
            style = Theme.typography.titleStyle,
            color = Theme.colors.greetingColor,
            text = greeting,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("Profile_greeting_user_name_text")
                .padding(top = Theme.dimens.smallPadding),
            style = Theme.typography.nameStyle,
            color = Theme.colors.nameColor,
            text = name
        )
        // INACTIVE and UNKNOWN emit nothing, so no badge slot or extra spacing appears for them.
        when (activityStatus) {
            ActivityStatus.ACTIVE -> {
                ActivityStatusBadge(
                    greeting = stringResource(StringIds.profileActiveStatus),
                    colors = BadgeColors.informative,
                )
            }

            ActivityStatus.INACTIVE,
            ActivityStatus.UNKNOWN -> {}
        }
    }
}
