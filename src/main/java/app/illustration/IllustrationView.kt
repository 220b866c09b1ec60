/*
 * Renders a scrollable, centred illustration screen. A drawable image, an optional header, an
 * optional message and optional caller content are stacked in a LazyColumn, with an optional
 * bottom section below it. IllustrationScreen is the public entry: it gives the list a weighted
 * Box and passes its arguments to ContentsView, which builds the LazyColumn and leaves item
 * creation to addItems. The caller's LazyListState drives the list and is also handed to
 * BottomButtonSection, so both share one scroll state.
 */
package app.illustration

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.screen.BottomButtonSection
import app.theme.Dimens
import app.theme.Theme
import app.ui.util.plus
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
private fun ContentsView(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    @DrawableRes illustration: Int,
    header: String? = null,
    message: String? = null,
    content: @Composable (() -> Unit)? = null
) {
    // Combines the caller's padding with an extra medium top inset through the plus operator from
    // app.ui.util, so the illustration starts below both.
    val lazyPadding = paddingValues + PaddingValues(
        top = Dimens.spacingMedium
    )

    LazyColumn(
        state = lazyListState,
        contentPadding = lazyPadding
    ) {
        addItems(header, message, content, illustration)
    }
}

/**
 * Emits items in a fixed order: image, header, message, content. An absent value emits no item, so
 * it leaves no empty slot in the list.
 */
private fun LazyListScope.addItems(
    header: String?,
    message: String?,
    content: @Composable (() -> Unit)?,
    @DrawableRes illustration: Int
) {
    item { Illustration(illustration) }

    // Any non-null header gets an item, even an empty one. The message is instead filtered with
    // isNullOrBlank, so "" or "   " adds nothing.
    header?.let {
        item {
            Text(
                text = it,
                modifier = Modifier
                    .testTag("Illustration_view_header")
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.spacingMedium,
                        end = Dimens.spacingMedium,
                        bottom = Dimens.spacingSmall
                    ),
                style = Theme.typography.title,
                color = Theme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        }
    }

    // The extra-large bottom padding separates the message from the content item that may follow
    // it.
    if (!message.isNullOrBlank()) item {
        Text(
            text = message,
            modifier = Modifier
                .testTag("Illustration_view_message")
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingMedium,
                    end = Dimens.spacingMedium,
                    bottom = Dimens.spacingXLarge
                ),
            style = Theme.typography.body,
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Center
        )
    }

    content?.let { item { it() } }
}

@Composable
private fun Illustration(@DrawableRes illustration: Int) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription marks the image as decorative for accessibility services, so
        // only the header and message carry readable text.
        Image(
            painter = painterResource(id = illustration),
            contentDescription = null,
            modifier = Modifier
                .testTag("Illustration_view_image")
                .padding(bottom = Dimens.spacingLarge)
        )
    }
}

@Composable
fun IllustrationScreen(
    paddingValues: PaddingValues,
    lazyListState: LazyListState,
    @DrawableRes illustration: Int,
    modifier: Modifier = Modifier,
    header: String? = null,
    message: String? = null,
    content: @Composable (() -> Unit)? = null,
    bottomContent: @Composable() (() -> Unit)? = null
) {
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this Box whatever height the bottom section leaves over, which keeps
        // that section pinned at the bottom of the column.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            ContentsView(
                paddingValues, lazyListState,
                illustration = illustration,
                header = header,
                message = message,
                content = content
            )
        }

        // When bottomContent is null nothing is added and the list Box fills the whole height.
        // Otherwise the section also receives the list state.
        bottomContent?.let {
            BottomButtonSection(lazyListState) { bottomContent() }
        }
    }
}
