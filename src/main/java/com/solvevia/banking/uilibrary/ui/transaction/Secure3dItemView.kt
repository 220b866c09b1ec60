/*
 * A ConstraintLayout that exposes setters for the title, info text, amount, foreign amount and two
 * icons of a 3D Secure item. It inflates no layout of its own, so the child views with these ids
 * must already be inside it before any setter runs. Each setter finds its child again with
 * requireViewById on every call and changes only that one child, so the setters can be called in
 * any order.
 */
package com.solvevia.banking.uilibrary.ui.transaction

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import compose.Keep
import com.solvevia.banking.uilibrary.R
import kotlin.jvm.JvmOverloads

/** View is used to show a 3D Secure item */
@Keep
class Secure3dItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Sets secure title */
    fun setTitle(text: String) {
        // requireViewById throws an IllegalArgumentException when no child has this id, so every
        // setter fails at once instead of silently doing nothing.
        requireViewById<TextView>(R.id.secure3d_item_title).apply {
            this.text = text
        }
    }

    /** Sets secure info */
    fun setInfo(builder: SpannableStringBuilder) {
        requireViewById<TextView>(R.id.secure3d_item_info).apply {
            // BufferType.SPANNABLE keeps the builder's spans on the text rather than flattening
            // them to plain characters.
            this.setText(builder, TextView.BufferType.SPANNABLE)
        }
    }

    /** Sets secure amount */
    fun setAmount(amount: String) {
        requireViewById<TextView>(R.id.secure3d_item_amount).apply {
            this.text = amount
        }
    }

    /** Sets color to secure amount text */
    fun setAmountTextColor(@ColorRes colorRes: Int) {
        requireViewById<TextView>(R.id.secure3d_item_amount).apply {
            // The colour resource is resolved to an ARGB int with a null theme, so no theme
            // attributes are applied to it.
            this.setTextColor(this.resources.getColor(colorRes, null))
        }
    }

    /** Sets background to secure amount text */
    fun setAmountTextBackground(@DrawableRes drawableRes: Int) {
        requireViewById<TextView>(R.id.secure3d_item_amount).apply {
            setBackgroundResource(drawableRes)
        }
    }

    /** Sets amount text strike through*/
    fun setAmountStrikeThrough(strikeThrough: Boolean) {
        requireViewById<TextView>(R.id.secure3d_item_amount).apply {
            if (strikeThrough) {
                // The OR sets only the strike-through bit and keeps the other paint flags, for
                // example 1 or 16 gives 17.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                // The AND with the inverted mask clears only that bit, for example 17 and not 16
                // gives 1.
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    /** Sets foreign amount */
    fun setForeignAmount(foreignAmount: String) {
        requireViewById<TextView>(R.id.secure3d_item_foreign_amount).apply {
            text = foreignAmount
        }
    }

    /** Sets icon */
    fun setIcon(@DrawableRes iconId: Int?) {
        // A null id leaves the current icon as it is, while setStatusIcon clears its icon on null.
        iconId?.let { id ->
            requireViewById<ImageView>(R.id.secure3d_item_icon).apply {
                val icon = ResourcesCompat.getDrawable(resources, id, null)
                setImageDrawable(icon)
            }
        }
    }

    /** Sets icon visibility */
    fun setIconVisible(visible: Boolean) {
        requireViewById<View>(R.id.secure3d_item_icon).apply {
            // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
            visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /** Sets secure status icon */
    fun setStatusIcon(@DrawableRes iconId: Int?) {
        requireViewById<TextView>(R.id.secure3d_item_info).apply {
            // A null id becomes 0, which removes the start drawable, and the other three sides are
            // always cleared.
            setCompoundDrawablesWithIntrinsicBounds(iconId ?: 0, 0, 0, 0)
        }
    }

}
