/*
 * Maps each profile list model to the composable that draws it, choosing the view by the item's
 * concrete type in a single `when`. Values shared by the whole screen, the activity status and the
 * version icon, come from the caller rather than from the item. Each clickable row forwards its
 * own MenuAction to the one onActionHandler, so the caller decides what every tap does.
 */
package profile.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.profile.screens.profile.model.ProfileHeaderItem
import com.solvevia.banking.profile.screens.profile.model.ProfileItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLabelItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLegalHeaderItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLegalItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLoadingItem
import com.solvevia.banking.profile.screens.profile.model.ProfileVersionItem
import menu.action.MenuAction

object ProfileItemProvider {

    /**
     * Must run inside a composition, since every branch emits a composable and the header branch
     * resolves its greeting through stringResource.
     */
    @Composable
    fun Provider(
        item: ProfileItem,
        activityStatus: ActivityStatus,
        versionIcon: Int,
        onActionHandler: (MenuAction) -> Unit
    ) {
        // The header greeting is a string resource resolved here, while its name is already plain
        // text. Label, version and legal rows wrap their action in a lambda, so the row views only
        // see a plain click callback and never a MenuAction.
        when (item) {
            is ProfileHeaderItem -> ProfileHeaderView(
                greeting = stringResource(item.greeting),
                name = item.fullName,
                activityStatus = activityStatus
            )

            is ProfileLabelItem -> ProfileListItemView(
                icon = item.leadingDrawableResId,
                title = item.descriptionResId,
                onClick = { onActionHandler(item.action) },
                color = item.labelColorResId,
                groupPosition = item.position,
                chevron = item.showGoTo
            )

            is ProfileVersionItem -> ProfileVersionView(
                title = item.title,
                subTitle = item.description,
                icon = versionIcon,
                versionNumber = item.version,
                onClick = { onActionHandler(item.action) }
            )

            is ProfileLegalHeaderItem -> ProfileLegalHeaderView(title = item.title)
            is ProfileLegalItem -> ProfileLegalItemView(
                title = item.title,
                onClick = { onActionHandler(item.action) }
            )

            is ProfileLoadingItem -> ProfileLoadingView()
        }
    }
}
