/*
 * Shows the profile loading placeholder as a shimmer group, inset by the theme's horizontal and
 * vertical padding.
 */
package profile.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Theme
import shimmer2.ShimmerGroup

/**
 * Profile information loading state view.
 */
@Composable
fun ProfileLoadingView() {
    ShimmerGroup(
        modifier = Modifier.padding(
            horizontal = Theme.dimens.horizontalPadding,
            vertical = Theme.dimens.verticalPadding
        )
    )
}
