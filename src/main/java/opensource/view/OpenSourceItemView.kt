/*
 * Renders one open-source entry as an underlined, clickable title above a styled description.
 * Tapping the title builds an ACTION_VIEW intent for the project link and starts it, so whichever
 * installed app handles that URI opens it. The composable and the private helper share only the
 * context and link captured in the click lambda.
 */
package opensource.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.theme.Theme
import app.uilibrary.text.StyledText

@Composable
fun OpenSourceItemView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    projectLink: String
) {
    val context = LocalContext.current
    // Remembered so the same interaction source survives recompositions; it is handed to clickable
    // together with an explicit ripple indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Underlines the whole title, from 0 to title.length; for an empty title the span has zero
    // length and nothing is underlined.
    val annotatedTitle = buildAnnotatedString {
        append(title)
        addStyle(
            style = SpanStyle(textDecoration = TextDecoration.Underline),
            start = 0,
            end = title.length
        )
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingD0),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = annotatedTitle,
            modifier = modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = { openProjectLink(context, projectLink) }
                )
                .testTag("OpenSourceItemView_Title"),
            color = Theme.colors.textColor,
            style = Theme.typography.titleStyle
        )

        // Reuses the caller's modifier, as the title does, so a modifier passed in is applied to
        // each text separately rather than to the column.
        StyledText(
            modifier = modifier.testTag("OpenSourceItemView_Description"),
            text = description,
            style = Theme.typography.bodyStyle.copy(color = Theme.colors.textColor)
        )
    }
}

/**
 * The link string goes through Uri.parse unchecked and the implicit intent is started directly
 * from the composable's context.
 */
private fun openProjectLink(context: Context, projectLink: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_VIEW
        data = Uri.parse(projectLink)
    }
    context.startActivity(intent)
}
