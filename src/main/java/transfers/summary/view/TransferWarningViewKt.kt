/*
 * Renders a warning sheet from VopSheet.WarningSheet state as a column holding a warning message
 * box, a description paragraph and a confirm button that calls onConfirm. Each text comes from
 * string resources, and buildStyledText applies an emphasis style to one keyword inside each text.
 * getWarningMessage puts the amount and recipient name into the warning string, then joins it with
 * the advisory text into one AnnotatedString for the message box. Nothing is stored, so each
 * recomposition rebuilds the styled strings from resources.
 */
package transfers.summary.view

import app.theme.Theme
import app.transfer.summary.VopSheet
import button.Button
import button.ButtonColors
import button.ButtonTypes
import ui.message.MessageBox
import ui.message.MessageBoxStyle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlin.text.substringAfter
import kotlin.text.substringBefore
import transfers.R

/**
 * Holds no state of its own: amount and recipientName come from state, and the only action is
 * onConfirm, which goes straight to the button's onClick.
 */
@Composable
fun TransferWarningScreen(
    state: VopSheet.WarningSheet,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Theme.dimens.spacingExtraLarge)
            .testTag("TransferWarning_screen_column"),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingMedium)
    ) {
        MessageBox(
            style = MessageBoxStyle.warning,
            modifier = Modifier.testTag("TransferWarning_warning_messageBox"),
            text = getWarningMessage(state.amount, state.recipientName)
        )

        // The highlight text is a separate resource and is matched against the description
        // verbatim, so its wording must appear exactly inside the description for the emphasis to
        // land.
        val description = stringResource(R.string.transfer_warning_description)
        val linkText = stringResource(R.string.transfer_warning_description_highlight)
        Text(
            text = description.buildStyledText(
                keywordText = linkText,
                style = Theme.typography.bodyEmphasis
            ),
            modifier = Modifier.Companion
                .testTag("TransferWarning_description_text"),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body
        )

        Button(
            text = stringResource(R.string.transfer_warning_confirm),
            modifier = Modifier.Companion
                .fillMaxWidth()
                .testTag("TransferWarning_confirm_button"),
            buttonType = ButtonTypes.medium,
            color = ButtonColors.primary,
            onClick = onConfirm
        )
    }
}

/**
 * Must be composable because stringResource reads resources from the composition, which is why it
 * is called inline as the MessageBox text argument.
 */
@Composable
private fun getWarningMessage(amount: String, recipientName: String): AnnotatedString {
    // The keyword is looked up in the text after amount and recipientName have been substituted
    // into the template.
    val warningText = stringResource(R.string.transfer_warning_message, amount, recipientName)
    val warningKeywordText = stringResource(R.string.transfer_warning_message_highlight)
    val warningMessageAnnotated = warningText.buildStyledText(
        keywordText = warningKeywordText,
        style = Theme.typography.bodySmallEmphasis
    )

    val advisoryText = stringResource(R.string.transfer_warning_advice)
    val advisoryKeywordText = stringResource(R.string.transfer_warning_advice_highlight)
    val advisoryMessageAnnotated = advisoryText.buildStyledText(
        keywordText = advisoryKeywordText,
        style = Theme.typography.bodySmallEmphasis
    )

    return buildAnnotatedString {
        append(warningMessageAnnotated)
        // Two line breaks leave a blank line between the warning and the advisory paragraphs
        // inside the single message box.
        append("\n\n")
        append(advisoryMessageAnnotated)
    }
}

// Applies the given style to the keyword, keeping the surrounding text unstyled.
private fun String.buildStyledText(
    keywordText: String,
    style: TextStyle
): AnnotatedString {
    // Both splits use the keyword's first occurrence; for "Tap here now" with keyword "here",
    // before is "Tap " and after is " now", so only "here" gets the span style.
    val before = this.substringBefore(keywordText)
    val highlighted = keywordText
    val after = this.substringAfter(keywordText)

    return buildAnnotatedString {
        append(before)
        withStyle(style.toSpanStyle()) {
            append(highlighted)
        }
        append(after)
        toAnnotatedString()
    }
}
