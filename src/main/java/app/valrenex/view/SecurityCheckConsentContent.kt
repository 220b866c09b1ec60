/*
 * Builds the body of a consent screen for two security checks: sharing location and checking
 * activity. The screen creates an instance with the current state and its callbacks each time its
 * column content composes, then calls ConsentItems inside that column. Each card's two actions and
 * the details link go through small private helpers, which forward fixed arguments to those
 * constructor callbacks.
 */
package app.valrenex.view

import android.Manifest
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.solvevia.banking.profile.screens.valrenex.model.SecurityCheckState
import com.solvevia.banking.screens.home.valrenex.model.SecurityCheckType
import strings.StringResolver
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.theme.Theme
import text.ClickableText
import androidx.compose.material.Text

/**
 * Turns each tap into a callback argument. A card's primary action passes an Android permission
 * name, its secondary action passes the matching SecurityCheckType, and the details link passes a
 * string resource id.
 */
class SecurityCheckConsentContent(
    private val state: SecurityCheckState,
    private val onGrantPermissionClick: (String) -> Unit,
    private val onLearnMoreClick: (SecurityCheckType) -> Unit,
    private val onLinkClick: (Int) -> Unit
) {
    /**
     * Must run inside a ColumnScope with this instance as receiver. It emits the description, the
     * location card, the activity card and the details link, in that order.
     */
    @Composable
    fun ColumnScope.ConsentItems() {
        Text(
            text = StringResolver.resolve(StringIds.consentDescription),
            modifier = Modifier.testTag("ValreNexConsent_description_text"),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body
        )
        // The state flag decides whether this card offers its permission button. Taps go to the
        // private helpers below rather than straight to the constructor callbacks.
        SecurityCheckCard(
            titleRes = StringIds.shareLocationTitle,
            descriptionRes = StringIds.shareLocationDescription,
            iconRes = DrawableIds.shareLocationIcon,
            buttonRes = StringIds.shareLocationAction,
            showPermissionButton = state.shareLocation,
            onGrantPermissionClick = { requestLocationPermission() },
            onLearnMoreClick = { onShareLocationClick() }
        )
        SecurityCheckCard(
            titleRes = StringIds.checkActivityTitle,
            descriptionRes = StringIds.checkActivityDescription,
            iconRes = DrawableIds.checkActivityIcon,
            buttonRes = StringIds.checkActivityAction,
            showPermissionButton = state.checkActivity,
            onGrantPermissionClick = { requestPhoneStatePermission() },
            onLearnMoreClick = { onCheckActivityClick() }
        )
        // The linkableText portion is underlined. A tap sends the details link string id rather
        // than resolved text, so the receiver has to resolve or open it.
        ClickableText(
            modifier = Modifier
                .padding(top = Theme.dimens.spacing)
                .testTag("ValreNexConsent_details_text"),
            text = StringResolver.resolve(StringIds.detailsText),
            style = Theme.typography.link,
            color = Theme.colors.textPrimary,
            linkableText = StringResolver.resolve(StringIds.detailsLinkText),
            underline = true,
            onClick = { onDetailsLinkClick() }
        )
    }

    private fun requestLocationPermission() {
        // Hands over the fine location permission name. Asking the system for the permission is
        // left to the caller.
        onGrantPermissionClick(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun onShareLocationClick() {
        onLearnMoreClick(SecurityCheckType.SHARE_LOCATION)
    }

    private fun requestPhoneStatePermission() {
        // Same pattern for phone state, which is the permission the activity card's button passes.
        onGrantPermissionClick(Manifest.permission.READ_PHONE_STATE)
    }

    private fun onCheckActivityClick() {
        onLearnMoreClick(SecurityCheckType.CHECK_ACTIVITY)
    }

    private fun onDetailsLinkClick() {
        onLinkClick(StringIds.detailsLink)
    }
}
