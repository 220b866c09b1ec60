package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The tappable label at the top of a card: a title over a subtitle, or a progress indicator in their place. */
class ActionLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val subtitle = TextView(context)
    private val progress = ProgressBar(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        addView(title)
        addView(subtitle)
        addView(progress)
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    fun setSubtitle(text: CharSequence) {
        subtitle.text = text
    }

    fun showLoading() {
        title.visibility = GONE
        subtitle.visibility = GONE
        progress.visibility = VISIBLE
    }
}
