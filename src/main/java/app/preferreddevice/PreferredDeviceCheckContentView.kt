/*
 * Draws the preferred device check screen: an illustration with a title and description, plus a
 * body and a footer button that both depend on viewState.status. Nothing is drawn while the status
 * is Initial. When the status is Updated, the screen shows PreferredDeviceCheckText and a continue
 * label. Any other status shows the enroll button, wired to onUpdateClick, and a skip label. The
 * footer button always calls onContinue and is disabled while the status is Loading, which is also
 * when the enroll button shows its loading state.
 */
package app.preferreddevice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import compose.button.Button
import compose.button.ButtonColors
import compose.button.ButtonSizes
import resources.R
import app.uilibrary.compact.IllustrationView
import mfa.ui.PreferredDeviceCheckViewState
import mfa.ui.PreferredDeviceCheckViewState.Status

@Composable
internal fun PreferredDeviceCheckContentView(
    paddingValues: PaddingValues,
    viewState: PreferredDeviceCheckViewState,
    lazyListState: LazyListState,
    onUpdateClick: () -> Unit,
    onContinue: () -> Unit,
) {
    val status = viewState.status
    // Returning early leaves the screen empty until the state moves past Initial, so no button can
    // be tapped before there is a status to show.
    if (status == Status.Initial) return
    
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        IllustrationView(
            paddingValues,
            lazyListState,
            R.drawable.preferred_device_check_illustration,
            headerRes = R.string.preferred_device_check_title,
            messageRes = R.string.preferred_device_check_description,
            content = {
                val contentStatus = viewState.status
                if (contentStatus == Status.Updated) {
                    // Once the status is Updated, only the text is shown. Loading and every other
                    // status fall through to the enroll button, which shows the loading state
                    // itself.
                    PreferredDeviceCheckText()
                } else {
                    // onUpdateClick is handed to the enroll button, so a tap there starts the
                    // update, while the footer button only continues.
                    PreferredDeviceCheckEnrollButton(viewState, onUpdateClick)
                }
            },
            bottomContent = {
                val text = stringResource(run {
                    val footerStatus = viewState.status
                    // This uses the same check as the body. For example, Loading gives the skip
                    // label, and only Updated gives continue.
                    return@run if (footerStatus == Status.Updated) {
                        R.string.preferred_device_check_continue
                    } else {
                        // The test tag below stays the skip tag whichever label is shown.
                        R.string.preferred_device_check_skip
                    }
                })
                val size = ButtonSizes.medium
                val colors = ButtonColors.secondary
                val modifier = Modifier.testTag("PreferredDeviceCheck_skipButton")
                Button(
                    text,
                    size,
                    colors,
                    onContinue,
                    modifier,
                    enabled = viewState.status != Status.Loading,
                )
            },
        )
    }
}
