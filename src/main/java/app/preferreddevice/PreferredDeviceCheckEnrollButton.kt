/*
 * Draws the padded, primary-colored enroll button for the preferred device check screen. It calls
 * onActionHandler when tapped and shows a loading state while the view state's status is Loading.
 */
package app.preferreddevice

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import compose.button.Button
import compose.button.ButtonColors
import compose.button.ButtonSizes
import resources.R
import ui2.Theme
import mfa.ui.PreferredDeviceCheckViewState
import mfa.ui.PreferredDeviceCheckViewState.Status

@Composable
internal fun PreferredDeviceCheckEnrollButton(
    viewState: PreferredDeviceCheckViewState,
    onActionHandler: () -> Unit,
) {
    val text = stringResource(R.string.preferred_device_check_enroll)
    val size = ButtonSizes.medium
    val colors = ButtonColors.primary
    // The test tag comes before the padding in the chain, so the tagged node includes the padded
    // area.
    val modifier = Modifier.testTag("PreferredDeviceCheck_enrollButton")
        .padding(
            top = Theme.dimens.verticalPadding,
            start = Theme.dimens.horizontalPadding,
            end = Theme.dimens.horizontalPadding,
        )
    // Only Loading turns this on. Initial, Updated and any other status draw the normal button.
    val isLoading = viewState.status == Status.Loading
    // Unlimited maxLines with visible overflow lets a long label wrap instead of being cut off.
    Button(
        text,
        size,
        colors,
        onActionHandler,
        modifier,
        maxLines = Int.MAX_VALUE,
        isLoading = isLoading,
        alignment = TextOverflow.Visible,
    )
}
