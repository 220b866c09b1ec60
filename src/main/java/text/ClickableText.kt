/*
 * Turns a plain string into text where chosen substrings become clickable links, and shows it with
 * a Material Text. Both public ClickableText overloads wrap their link texts in Item.LinkItem
 * values and pass them to toAnnotatedString. That function calls splitByLinks to cut the string
 * into alternating plain and link pieces, then appends each piece to an AnnotatedString. Link
 * pieces get a Clickable annotation colored with linkColor and optionally underlined. A click
 * calls back with the clicked item, which the overloads reduce to a no-argument call or to the
 * item's identifier.
 */
package text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation.Clickable
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import app.theme.Theme
import ui.link.Item

@Composable
public fun ClickableText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.bodyMedium,
    color: Color = Theme.colors.textPrimary,
    textAlign: TextAlign? = null,
    linkableText: String,
    underline: Boolean = false,
    linkColor: Color = Theme.colors.link,
    onClick: () -> Unit,
) {
    // Only one link is built here, and its identifier is never passed on, because onClick takes no
    // argument.
    val items: List<Item.LinkItem<String>> =
        listOf(
            Item.LinkItem(
                text = linkableText,
                identifier = "",
            ),
        )
    Text(
        text =
            text.toAnnotatedString(
                linkItems = items,
                linkColor = linkColor,
                underline = underline,
                onLinkClick = { onClick() },
            ),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style,
    )
}

@Composable
public fun <T : Any> ClickableText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = Theme.typography.bodyMedium,
    color: Color = Theme.colors.textPrimary,
    textAlign: TextAlign? = null,
    textToIdentifierMap: Map<String, T>,
    underline: Boolean = false,
    linkColor: Color = Theme.colors.link,
    onClick: (identifier: T) -> Unit,
) {
    // One link item is made per map entry, in the map's iteration order. splitByLinks searches for
    // the texts in that order, so it must match where they occur in the string.
    val items: List<Item.LinkItem<T>> =
        textToIdentifierMap
            .map { (visibleText, identifier) ->
                Item.LinkItem(
                    text = visibleText,
                    identifier = identifier,
                )
            }
    Text(
        text =
            text.toAnnotatedString(
                linkItems = items,
                linkColor = linkColor,
                underline = underline,
                onLinkClick = { onClick(it.identifier) },
            ),
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = style.copy(color = color),
    )
}

/**
 * Allows clicking on the given linkable text.
 *
 * @param linkItems the parts of the string that become links
 * @param linkColor the color of the links
 * @param underline whether to underline the link or not
 * @param onLinkClick called with the link item that was clicked
 */
@Suppress("LongParameterList")
@Composable
private fun <T : Any> String.toAnnotatedString(
    linkItems: List<Item.LinkItem<T>>,
    linkColor: Color,
    underline: Boolean,
    onLinkClick: (item: Item.LinkItem<T>) -> Unit,
): AnnotatedString {
    // The deque is a new copy, so splitByLinks can pop items from it without changing linkItems.
    val splitByLinks = splitByLinks(this, ArrayDeque(linkItems))
    return buildAnnotatedString {
        splitByLinks.forEach { item ->
            when (item) {
                is Item.LinkItem -> {
                    withLink(
                        link =
                            Clickable(
                                tag = item.identifier.toString(),
                                linkInteractionListener =
                                    remember(onLinkClick, item) { LinkInteractionListener { onLinkClick(item) } },
                                styles =
                                    TextLinkStyles(
                                        style = SpanStyle(color = linkColor)
                                            .run {
                                                // The underline is added on top of the link color,
                                                // not in place of it.
                                                if (underline) {
                                                    this.copy(textDecoration = TextDecoration.Underline)
                                                } else {
                                                    this
                                                }
                                            },
                                    ),
                            ),
                    ) {
                        append(item.text)
                    }
                }

                is Item.TextItem ->
                    append(item.text)
            }
        }
    }
}

/**
 * Each recursive call pops the first link item, so the result holds two entries per link plus one
 * final plain piece. For example, "Read the terms here" with the link "terms" gives "Read the ",
 * the link, and " here".
 */
private fun <T : Any> splitByLinks(
    string: String,
    linkItems: ArrayDeque<Item.LinkItem<T>>,
): List<Item<T>> =
    if (linkItems.isEmpty()) {
        listOf(
            Item.TextItem(
                text = string,
            ),
        )
    } else {
        val item: Item.LinkItem<T> = linkItems.removeFirst()
        // Only the first occurrence is used as the split point, and a link at the very start
        // yields an empty plain piece before it.
        val before = string.substringBefore(item.text)
        val after = string.substringAfter(item.text)
        listOf(
            Item.TextItem(
                text = before,
            ),
            item,
        ) + splitByLinks(after, linkItems)
    }
