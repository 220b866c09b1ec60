/*
 * Markwon plugin that styles rendered markdown. Text and paragraph nodes get body colour, body
 * appearance and a line-height span that fits each line to 24dp. A custom heading visitor renders
 * the heading's children and stores the heading level in render props before applying spans, so
 * the heading factory can choose a style from that level. It then adds an 8dp bottom padding span
 * over the heading text.
 */
package h9

import io.noties.markwon.AbstractMarkwonPlugin as a_2
import io.noties.markwon.MarkwonVisitor as l_2
import io.noties.markwon.core.CoreProps as b_2
import android.content.Context
import android.graphics.Paint
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.LineHeightSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import org.commonmark.node.Heading as j_2
import org.commonmark.node.Paragraph as u_2
import org.commonmark.node.Text as x_2
import app.resource.R

/**
 * Styles rendered markdown: text colour and appearance, a fixed line height for text
 * and extra bottom padding below headings.
 */
class MarkdownStylePlugin(private val context: Context) : a_2() {

    /**
     * Adds paddingPx below each line it covers by increasing descent and bottom. Ascent and top
     * stay unchanged, so all the extra space falls under the text.
     */
    private class PaddingLineHeightSpan(private val paddingPx: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int,
            end: Int,
            spanstartv: Int,
            v: Int,
            fm: Paint.FontMetricsInt
        ) {
            fm.descent += paddingPx
            fm.bottom += paddingPx
        }
    }

    override fun configureSpansFactory(builder: io.noties.markwon.MarkwonSpansFactory.Builder) {
        builder.apply {
            // Text and Paragraph get the same three spans, and each call creates new span objects
            // for its node.
            setFactory(x_2::class.java) { _, _ -> arrayOf(
                ForegroundColorSpan(context.resources.getColor(R.color.markdownTextColor, context.theme)),
                TextAppearanceSpan(context, R.style.markdownBodyText),
                createLineHeightSpan()
            )}

            setFactory(u_2::class.java) { _, _ -> arrayOf(
                ForegroundColorSpan(context.resources.getColor(R.color.markdownTextColor, context.theme)),
                TextAppearanceSpan(context, R.style.markdownBodyText),
                createLineHeightSpan()
            )}

            setFactory(j_2::class.java) { _, props ->
                // first: text appearance, second: colour, chosen by heading level
                when (b_2.HEADING_LEVEL.require(props)) {
                    1 -> Pair(R.style.markdownHeadingLarge, R.color.markdownTextColor)
                    2 -> Pair(R.style.markdownHeading, R.color.markdownTextColor)
                    else -> Pair(R.style.markdownHeading, R.color.markdownMinorHeadingColor)
                }.let { (fontRes, colorRes) -> arrayOf<Any>(
                    ForegroundColorSpan(context.resources.getColor(colorRes, context.theme)),
                    TextAppearanceSpan(context, fontRes)
                )}
            }
        }
    }

    override fun configureVisitor(builder: l_2.Builder) {
        builder.on(j_2::class.java, object : l_2.NodeVisitor<j_2> {
            override fun visit(visitor: l_2, heading: j_2) {
                // Forces the heading onto its own line. start is read afterwards, so the spans
                // begin at the heading text itself.
                visitor.ensureNewLine()
                val start = visitor.length()

                visitor.visitChildren(heading)

                val end = visitor.length()
                // Must come before setSpansForNodeOptional, because the heading factory reads this
                // prop.
                b_2.HEADING_LEVEL.set(visitor.renderProps(), heading.level)
                // The call is optional, so it adds nothing when no factory is registered for
                // Heading.
                visitor.setSpansForNodeOptional(heading, start)

                // Converts 8dp to pixels for the display density, for example 8 × 2.0 = 16 px.
                // toInt truncates any fraction.
                val paddingPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                ).toInt()

                // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the heading
                // is not padded.
                visitor.builder().setSpan(paddingSpanOf(paddingPx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        })
    }

    private fun paddingSpanOf(paddingPx: Int): PaddingLineHeightSpan {
        return PaddingLineHeightSpan(paddingPx)
    }

    private fun createLineHeightSpan(): LineHeightSpan {
        return object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence,
                start: Int,
                end: Int,
                spanstartv: Int,
                v: Int,
                fm: Paint.FontMetricsInt
            ) {
                // Worked example: 24dp at density 2 gives 48 px. For a font with ascent -30 and
                // descent 10, diff is 48 - 40 = 8 and half is 4, giving ascent -34 and descent 14,
                // for 48 px in total. An odd diff loses one pixel to integer division. A font
                // taller than 24dp gives a negative diff and shrinks the line.
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    context.resources.displayMetrics
                ).toInt().let { heightPX ->
                    heightPX - (fm.descent - fm.ascent)
                }.let { diff ->
                    diff / 2
                }.let { newLinePadding ->
                    fm.descent += newLinePadding
                    // top and bottom are widened by the same amount, so lines at the edges of the
                    // text use the padded height too.
                    fm.ascent -= newLinePadding
                    fm.bottom += newLinePadding
                    fm.top -= newLinePadding
                }
            }
        }
    }
}
