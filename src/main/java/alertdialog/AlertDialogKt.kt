/*
 * Shows a modal dialog with a title, a message and one button. AlertDialog turns the two string
 * resource ids into text and passes everything to AlertDialogBody, which does the drawing. The
 * body builds a themed, rounded column inside a Compose Dialog. Dismissal and the button click are
 * separate callbacks, so the caller decides when the dialog goes away.
 */
package alertdialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ui2.Theme

@Composable
fun AlertDialog(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    buttonText: String,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Resources are resolved here so that AlertDialogBody takes only plain strings and can also be
    // called directly with text that is built at runtime.
    val title = stringResource(titleRes)
    val message = stringResource(messageRes)
    AlertDialogBody(
        modifier = modifier,
        title = title,
        message = message,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
        onDismissRequest = onDismissRequest
    )
}

@Composable
fun AlertDialogBody(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // By default, onDismissRequest fires on a back press or a tap outside the dialog. The button
    // only calls onButtonClick, so the caller must hide the dialog there as well.
    Dialog(onDismissRequest = onDismissRequest) {
        // The clip comes before the background so the fill follows the rounded corners. The
        // padding comes last so the content sits inside the coloured area.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(Theme.dimens.dialogCornerRadius))
                .background(Theme.colors.dialogBackground)
                .padding(Theme.dimens.dialogPadding),
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.dialogSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = Theme.colors.dialogText,
                style = Theme.typography.dialogTitle,
            )

            Text(
                text = message,
                color = Theme.colors.dialogText,
                style = Theme.typography.dialogMessage,
            )

            // Aligning to End overrides the column's centred alignment for the button only, which
            // moves it to the trailing edge.
            val buttonModifier = Modifier
                .align(Alignment.End)

            Button(
                modifier = buttonModifier,
                text = buttonText,
                color = ButtonColors.subtle,
                buttonType = ButtonTypes.medium,
                onClick = onButtonClick
            )
        }
    }
}
