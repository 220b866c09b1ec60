/*
 * Turns an answer string into styled text in which each markdown link becomes its label,
 * underlined in the theme link colour and clickable. It then shows a prefix of that text whose
 * length grows as an Animatable runs from 0 to 1. The converted text is cached per answer, link
 * colour and callback, while the reveal progress is kept per answer only.
 */
package renbetec.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import app.theme.Theme

/**
 * The label is one or more characters other than ']', and the target is one or more characters
 * other than ')' or whitespace. A target with a space therefore does not match, and the whole
 * bracket text stays literal.
 */
private val markdownLink = Regex("""\[([^\]]+)]\(([^)\s]+)\)""")

/**
 * An answer of the agent: its markdown links `[text](target)` become clickable text that reports
 * the target. With animateLinks the answer, links included, is written out over a short time.
 */
@Composable
internal fun AnswerMarkdownText(
    modifier: Modifier,
    answer: String,
    style: TextStyle,
    color: Color,
    animateLinks: Boolean,
    onLinkClicked: (String) -> Unit,
) {
    val linkColor = Theme.colors.link
    val text = remember(answer, linkColor, onLinkClicked) { answer.toLinkedText(linkColor, onLinkClicked) }
    // When animateLinks is false the value starts at 1, so the effect below finishes at once.
    // Because only answer is the key, toggling animateLinks for the same answer does not restart
    // the reveal.
    val shown = remember(answer) { Animatable(if (animateLinks) 0f else 1f) }
    LaunchedEffect(answer) {
        // The duration is 10 ms per character of the converted text, capped at 1500 ms. For
        // example, 80 characters take 800 ms and 400 characters take 1500 ms.
        shown.animateTo(1f, tween(durationMillis = (text.length * 10).coerceAtMost(1500), easing = LinearEasing))
    }
    // For example, a length of 200 at a progress of 0.25 gives 50 visible characters; toInt
    // truncates.
    val visibleLength = (text.length * shown.value).toInt()
    Text(
        text = if (visibleLength >= text.length) text else text.subSequence(0, visibleLength),
        modifier = modifier,
        style = style,
        color = color,
    )
}

/**
 * Walks the matches left to right. It copies the text between them unchanged and, for each link,
 * appends only the label, with a click that reports the target. For example, "See [Help](help)
 * now" becomes "See Help now", where "Help" reports "help".
 */
private fun String.toLinkedText(linkColor: Color, onLinkClicked: (String) -> Unit): AnnotatedString =
    buildAnnotatedString {
        var position = 0
        for (match in markdownLink.findAll(this@toLinkedText)) {
            append(this@toLinkedText.substring(position, match.range.first))
            val (label, target) = match.destructured
            withLink(
                LinkAnnotation.Clickable(
                    tag = target,
                    styles = TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)),
                ) { onLinkClicked(target) },
            ) { append(label) }
            // range.last is inclusive, hence the +1.
            position = match.range.last + 1
        }
        // Appends the tail after the last link, or the whole string when nothing matched.
        append(this@toLinkedText.substring(position))
    }
