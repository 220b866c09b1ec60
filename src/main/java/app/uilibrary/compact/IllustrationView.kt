/*
 * Renders a screen with a scrolling list of an illustration, an optional centred header and
 * message, and optional caller content, with an optional bottom section below the list.
 * IllustrationView splits the height between the list and that bottom section, and gives both the
 * same LazyListState. ContentsView builds the LazyColumn, and buildContentsList adds one item for
 * each part that is present, always in the order image, header, message, content.
 */
package app.uilibrary.compact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.screen.BottomButtonSection
import com.solvevia.banking.uilibrary.compose.util.plus
import ui2.Dimens
import ui2.Theme

@Composable
fun IllustrationView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    @DrawableRes illustration: Int,
    modifier: Modifier = Modifier,
    @StringRes headerRes: Int? = null,
    @StringRes messageRes: Int? = null,
    content: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the list only the height left after the bottom section is measured, so
        // the bottom section stays on screen instead of being pushed off by a long list.
        Box(modifier = Modifier.fillMaxSize().weight(1f)) {
            ContentsView(
                paddingValues = paddingValues,
                lazyListState = lazyListState,
                illustration = illustration,
                headerRes = headerRes,
                messageRes = messageRes,
                content = content,
            )
        }
        bottomContent?.let {
            // BottomButtonSection gets the same LazyListState that drives the list, so it has
            // access to the list's scroll position.
            BottomButtonSection(lazyListState) {
                bottomContent()
            }
        }
    }
}

@Composable
private fun ContentsView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    @DrawableRes illustration: Int,
    @StringRes headerRes: Int? = null,
    @StringRes messageRes: Int? = null,
    message: String? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // contentPadding is the caller's padding combined through plus with an extra top space of
    // Dimens.spaceM, so the illustration never starts flush with the top edge.
    LazyColumn(
        state = lazyListState,
        contentPadding =
        paddingValues +
            PaddingValues(
                top = Dimens.spaceM,
            ),
    ) {
        buildContentsList(headerRes, messageRes, message, content, illustration)
    }
}


private fun LazyListScope.buildContentsList(
    headerRes: Int?,
    messageRes: Int?,
    message: String?,
    content: (@Composable () -> Unit)?,
    illustration: Int
) {
    item {
        Illustration(illustration = illustration)
    }

    // A null headerRes adds no item at all rather than an empty Text, so no bottom padding is left
    // behind.
    if (headerRes != null) item {
        Text(
            text = stringResource(headerRes),
            modifier =
            Modifier
                .testTag("Illustration_view_header")
                .fillMaxWidth()
                .padding(start = Dimens.spaceM, end = Dimens.spaceM, bottom = Dimens.spaceL),
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = Theme.typography.heading,
        )
    }
    // The message item is added when messageRes is set or message has non-blank text, and
    // messageRes wins when both are given. For example, messageRes null with message "  " adds
    // nothing, while message "Hi" shows "Hi".
    if (messageRes != null || !message.isNullOrBlank()) item {
        val text = when {
            messageRes != null -> { stringResource(messageRes) }
            message != null -> { message }
            else -> ""
        }
        // The test tags on the header and message let UI tests find these texts independently.
        Text(
            text = text,
            modifier =
                Modifier
                    .testTag("Illustration_view_message")
                    .fillMaxWidth()
                    .padding(start = Dimens.spaceM, end = Dimens.spaceM, bottom = Dimens.spaceXXL),
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = Theme.typography.body,
        )
    }

    // Caller content always comes last, as a single item below the texts.
    if (content != null) item {
        content()
    }
}

@Composable
private fun Illustration(@DrawableRes illustration: Int) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // A null contentDescription marks the image as decorative for accessibility services, and
        // the bottom padding of Dimens.spaceXL separates it from the header.
        Image(
            imageVector = ImageVector.vectorResource(id = illustration),
            contentDescription = null,
            modifier =
            Modifier
                .testTag("Illustration_view_image")
                .padding(bottom = Dimens.spaceXL),
        )
    }
}
