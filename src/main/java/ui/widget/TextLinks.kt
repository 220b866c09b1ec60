/*
 * Makes part of a TextView's text a tappable link that runs a callback. setTaggedLinkText strips
 * the tag markers, and setLinkableText then spans the first occurrence of the formerly tagged
 * part.
 */
package ui.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

fun TextView.setLinkableText(linkableText: String, @ColorRes linkColor: Int, callback: () -> Unit) {

    val span = object : ClickableSpan() {

        override fun onClick(textView: View) = callback.invoke()

        override fun updateDrawState(ds: TextPaint) {
            // The colour resource is resolved at draw time and set before super, which uses
            // linkColor for the text colour and underline.
            ds.linkColor = context.getColor(linkColor)
            super.updateDrawState(ds)
        }
    }

    // Only the first occurrence in the current text is linked; the span covers start up to, but
    // not including, end.
    val start = text.indexOf(linkableText)
    val end = start + linkableText.length
    movementMethod = LinkMovementMethod.getInstance()
    SpannableString(text).apply {
        setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(this)
    }
}

fun TextView.setTaggedLinkText(textWithTags: String, tag: String, @ColorRes linkColor: Int, callback: () -> Unit) {
    val split = textWithTags.split(tag)
    text = split.joinToString("")
    // Exactly one pair of tags gives three parts: "Read [t]terms[t] now" with tag "[t]" links
    // "terms"; any other count leaves plain text with no link.
    if (split.size == 3)
        setLinkableText(split[1], linkColor, callback)
}

/**
 * setTaggedLinkText for a given text view.
 */
fun setLinkText(textView: TextView, textWithTags: String, tag: String, @ColorRes linkColor: Int, callback: () -> Unit) =
    textView.setTaggedLinkText(textWithTags, tag, linkColor, callback)
