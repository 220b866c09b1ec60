/*
 * Renders promo content list items in Compose. Provider checks each item's runtime type and hands
 * it to a private composable for that kind. An image is loaded asynchronously and has a
 * background-colored diagonal wedge drawn over its bottom edge. A markdown body is shown through a
 * classic TextView rendered by Markwon with HeadingPlugin, and plain text goes through Compose
 * Text. Provider renders nothing for button items, so callers place buttons themselves through the
 * public PromoContentButton.
 */
package promo.compose

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import button.Button
import button.ButtonColors
import coil3.compose.AsyncImage
import com.solvevia.banking.base.messages.domain.ButtonStyle
import adapter.ListItem as PromoContentItem
import designsystem.R
import io.noties.markwon.Markwon
import app.promo2.PromoContentBodyModel as BodyItem
import app.promo2.PromoContentButtonModel as ButtonItem
import app.promo2.PromoContentImageModel as ImageItem
import app.promo2.PromoContentInstrumentModel as InstrumentItem
import app.promo2.PromoContentSubtitleModel as SubtitleItem
import app.promo2.PromoContentTitleModel as TitleItem
import ui.listitem.ListItem as ComplexListItem
import theme.AppTheme

object PromoContentItemProvider {
    @Composable
    fun Provider(item: PromoContentItem, onInstrumentClick: (InstrumentItem) -> Unit) {
        // An item type with no branch here reaches error() and throws IllegalStateException, so
        // each new content model needs its own branch.
        when (item) {
            is ImageItem -> PromoContentImage(item)
            is TitleItem -> PromoContentTitle(item)
            is SubtitleItem -> PromoContentSubtitle(item)
            is BodyItem -> PromoContentBody(item)
            is InstrumentItem -> PromoContentInstrument(item, onClick = { onInstrumentClick(item) })
            // Button items are not rendered here
            is ButtonItem -> Unit
            else -> error("Invalid type")
        }
    }

    @Composable
    private fun PromoContentImage(item: ImageItem) {
        // This color is read once so the placeholder, the error painter and the wedge overlay all
        // match; if loading fails, the box shows plain background.
        val fallbackColor = AppTheme.colors.background
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // ContentScale.Fit keeps the whole image inside the 200dp box, so a wide or tall image
            // leaves background-colored bands instead of being cropped.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = item.url,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                placeholder = ColorPainter(fallbackColor),
                error = ColorPainter(fallbackColor)
            )

            // The Spacer is declared after the image, so it draws on top of it. Box's BottomCenter
            // alignment pins it to the lower 32dp, and clipping to diagonalShape turns it into a
            // slanted background-colored edge over the picture.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .clip(GenericShape { size, _ -> diagonalShape(size) })
                    .background(color = fallbackColor)
            )
        }
    }

    @Composable
    private fun PromoContentTitle(item: TitleItem) {
        Text(
            modifier = Modifier
                .testTag("PromoContentView_title_text")
                .padding(top = AppTheme.dimensions.spacingSmall)
                .padding(horizontal = AppTheme.dimensions.contentPadding),
            text = item.text,
            style = AppTheme.typography.title,
            color = AppTheme.colors.textPrimary
        )
    }

    @Composable
    private fun PromoContentSubtitle(item: SubtitleItem) {
        Text(
            modifier = Modifier
                .testTag("PromoContentView_subtitle_text")
                .padding(
                    top = AppTheme.dimensions.spacingSmall,
                    bottom = AppTheme.dimensions.spacingMedium
                )
                .padding(horizontal = AppTheme.dimensions.contentPadding),
            text = item.text,
            style = AppTheme.typography.subtitle,
            color = AppTheme.colors.textPrimary
        )
    }

    @Composable
    private fun PromoContentBody(item: BodyItem) {
        // Both branches share one modifier, so the markdown and plain variants get the same
        // horizontal padding and the same test tag.
        val modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.contentPadding)
            .testTag("PromoContentView_body_text")

        // Only the isMarkdown flag decides the rendering path; the same text with the flag off is
        // drawn literally, markdown syntax included.
        if (item.isMarkdown) {
            // The view is created in factory, and update sets the current markdown text on it
            // whenever the item changes or the node is reused.
            AndroidView(
                modifier = modifier,
                factory = { context -> TextView(context) },
                update = { view -> view.setBodyMarkdown(item) }
            )
        } else {
            Text(
                text = item.text,
                modifier = modifier,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textPrimary
            )
        }
    }

    @Composable
    private fun PromoContentInstrument(item: InstrumentItem, onClick: () -> Unit) {
        // Provider already wraps onInstrumentClick with this item, so this composable only needs a
        // no-argument callback. Passing an empty trailingContent gives the list item no trailing
        // slot content.
        ComplexListItem(
            modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
            title = item.title,
            subtitle = item.subtitle,
            groupPosition = item.groupPosition,
            trailingContent = { },
            onClick = onClick
        )
    }

    /**
     * Provider does not render button items, so this is called directly by whatever places the
     * action button. Every button gets the same leading icon whatever its style.
     */
    @Composable
    fun PromoContentButton(item: ButtonItem, onClick: () -> Unit) {
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("PromoContentView_action_button"),
            text = item.text,
            color = when (item.buttonStyle) {
                // No else branch, so every ButtonStyle must be mapped here or the when stops
                // compiling.
                ButtonStyle.PRIMARY -> ButtonColors.primary
                ButtonStyle.SECONDARY -> ButtonColors.secondary
            },
            onClick = onClick,
            leadingIcon = R.drawable.ic_promo_button
        )
    }

    /**
     * A new Markwon instance with HeadingPlugin is built each time the body's markdown is set.
     */
    private fun TextView.setBodyMarkdown(item: BodyItem) =
        Markwon.builder(context)
            .usePlugin(HeadingPlugin(context))
            .build()
            .setMarkdown(this, item.text)

    // Lower-right triangle of the given size, giving a diagonal edge
    private fun Path.diagonalShape(size: Size) {
        // For a 360x32 size, the path runs (360,0) to (360,32) to (0,32) and back to (360,0). That
        // encloses only the triangle below the line from top-right to bottom-left, so the slanted
        // edge rises toward the right.
        moveTo(size.width, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
        // Returning to the start point closes the outline explicitly before GenericShape fills it.
        lineTo(size.width, 0f)
    }
}
