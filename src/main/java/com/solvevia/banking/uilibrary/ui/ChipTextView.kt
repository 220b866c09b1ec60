/*
 * A text view that cannot be focused or clicked and is styled as a status chip. The chipType
 * styled attribute is read once at construction, turned into a ChipType by ordinal, and applied at
 * once. setType can later swap the background drawable and text color together. Each ChipType maps
 * to exactly one background drawable and one text color resource.
 */
package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import kotlin.jvm.JvmOverloads
import uilibrary.R

class ChipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    /**
     * Current chip type. It has no initializer, so init must assign it before anything reads it.
     */
    private var type: ChipType

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ChipTextView)
        // When the attribute is absent, getInt returns the default 0, which fromValue maps to
        // SUCCESS because its ordinal is 0.
        type = ChipType.fromValue(array.getInt(R.styleable.ChipTextView_chipType, 0))
        array.recycle()
        isFocusable = false
        isClickable = false
        // Applies the background and text color for the type that was just read, reassigning the
        // same value to the field.
        setType(type)
    }

    fun setType(type: ChipType) {
        this.type = type
        background = ContextCompat.getDrawable(context, type.getBackgroundRes())
        setTextColor(resources.getColor(type.getTextColorRes(), null))
    }

    enum class ChipType {
        SUCCESS,
        WARNING,
        DANGER,
        INFORMATION,
        INACTIVE;

        fun getBackgroundRes(): Int {
            return when (this) {
                SUCCESS -> R.drawable.bg_chip_success
                WARNING -> R.drawable.bg_chip_warning
                DANGER -> R.drawable.bg_chip_danger
                INFORMATION -> R.drawable.bg_chip_information
                INACTIVE -> R.drawable.bg_chip_inactive
            }
        }

        fun getTextColorRes(): Int {
            return when (this) {
                SUCCESS -> R.color.chip_text_success
                WARNING -> R.color.chip_text_warning
                DANGER -> R.color.chip_text_danger
                INFORMATION -> R.color.chip_text_information
                INACTIVE -> R.color.chip_text_inactive
            }
        }

        companion object {
            // Maps the styled attribute value to a chip type by ordinal
            fun fromValue(value: Int): ChipType {
                // A value outside 0..4, such as 5, reaches error() and throws
                // IllegalStateException, so inflation fails. Reordering the constants changes
                // which attribute value selects which type.
                return when (value) {
                    SUCCESS.ordinal -> SUCCESS
                    WARNING.ordinal -> WARNING
                    DANGER.ordinal -> DANGER
                    INFORMATION.ordinal -> INFORMATION
                    INACTIVE.ordinal -> INACTIVE
                    else -> error("Invalid value $value")
                }
            }
        }
    }
}
