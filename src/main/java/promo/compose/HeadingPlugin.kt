package promo.compose

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import designsystem.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.CoreProps
import org.commonmark.node.Text as x_2
import org.commonmark.node.Heading

/**
 * Styles markdown for promo bodies, with heading color and appearance chosen by heading level.
 */
class HeadingPlugin(private val context: Context) : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder
            .setFactory(x_2::class.java) { _, _ ->
                TextAppearanceSpan(context, R.style.TextAppearance_Promo_Text)
            }
            .setFactory(Heading::class.java) { _, props ->
                val level = CoreProps.HEADING_LEVEL.require(props)
                // Level 1 gets its own text appearance; levels 1 and 2 share the accent color
                val (appearance, color) = when (level) {
                    1 -> Pair(R.style.TextAppearance_Promo_HeadingLarge, R.color.promo_heading_accent)
                    // Level 3 and deeper fall to the else branch and use the regular heading
                    // appearance with the default color.
                    2 -> Pair(R.style.TextAppearance_Promo_Heading, R.color.promo_heading_accent)
                    else -> Pair(R.style.TextAppearance_Promo_Heading, R.color.promo_heading_default)
                }
                arrayOf<Any>(
                    ForegroundColorSpan(context.resources.getColor(color, context.theme)),
                    TextAppearanceSpan(context, appearance),
                )
            }
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        // Custom heading visitor passing the heading level on to the span factory
        builder.on(Heading::class.java) { visitor, heading ->
            visitor.ensureNewLine()
            // Offset recorded before visitChildren runs; setSpansForNodeOptional later receives it together with the heading.
            val length = visitor.length()
            visitor.visitChildren(heading)
            // Level is set after visitChildren and before setSpansForNodeOptional, so the factory reads this heading's level.
            CoreProps.HEADING_LEVEL.set(visitor.renderProps(), heading.level)
            visitor.setSpansForNodeOptional(heading, length)
        }
    }
}
