package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import compose.Keep2
import app.res.values.ChipTextViewStyleable
import app.res.values.ColorRes
import app.res.values.DimenRes
import app.res.values.DrawableRes
import app.ui.binding.ButtonRowBinding
import kotlin.jvm.JvmOverloads

/**
 * This is a simple representation for a message with title, subtitle and up to 2 action buttons.
 *
 * To customize these components, you can use the following methods:
 *
 * - Use [setTitle] to define the title of this message.
 * - Use [setMessage] to define the message text.
 * - Use [setPrimaryButtonAction] to add a primary action.
 * - Use [setSecondaryButtonAction] to add a secondary action.
 *
 * You can also define a title, a message and up to 2 actions directly when adding the component to your layout file.
 */
@Keep2
class Message @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent adds the row's views directly to this layout.
     */
    private val binding = ButtonRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        val paddingSide = resources.getDimensionPixelSize(DimenRes.spacingHorizontal)
        val paddingVertical = resources.getDimensionPixelSize(DimenRes.spacingVertical)
        setPadding(paddingSide, paddingVertical, paddingSide, paddingVertical)
        val typedArray = context.obtainStyledAttributes(attrs, ChipTextViewStyleable.Message)
        // Message_style is read as a color resource id. That one color is used for the title, the
        // description and the icon tint.
        val style = typedArray.getResourceId(ChipTextViewStyleable.Message_style, ColorRes.messageDefault)
        val color = resources.getColor(style, context.theme)
        with(binding.titleText) {
            text = typedArray.getString(ChipTextViewStyleable.Message_title)
            // Views without an XML value stay hidden, so an unset title leaves no empty space.
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setTextColor(color)
        }
        with(binding.subtitleText) {
            text = typedArray.getString(ChipTextViewStyleable.Message_subtitle)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setTextIsSelectable(typedArray.getBoolean(ChipTextViewStyleable.Message_subtitleIsSelectable, false))
            setTextColor(color)
        }
        with(binding.primaryButton) {
            text = typedArray.getString(ChipTextViewStyleable.Message_primaryActionLabel)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        with(binding.secondaryButton) {
            text = typedArray.getString(ChipTextViewStyleable.Message_secondaryActionLabel)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            // 0 means no icon attribute. When an icon is given it sits after the label with a
            // fixed tint.
            val icon = typedArray.getResourceId(ChipTextViewStyleable.Message_secondaryActionIcon, 0)
            if (icon != 0) {
                this.icon = AppCompatResources.getDrawable(this.context, icon)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconTint = AppCompatResources.getColorStateList(this.context, ColorRes.secondaryActionIconTint)
                iconTintMode = PorterDuff.Mode.SRC_IN
            }
        }
        with(binding.iconImage) {
            // Without an icon attribute the default message icon is shown.
            setImageResource(typedArray.getResourceId(ChipTextViewStyleable.Message_icon, DrawableRes.messageDefaultIcon))
            imageTintList = ColorStateList.valueOf(color)
            imageTintMode = PorterDuff.Mode.SRC_IN
        }
        typedArray.recycle()
    }

    fun setMessage(message: String) {
        binding.subtitleText.text = message
        // An empty string hides the description, and any other text shows it.
        binding.subtitleText.visibility = if (binding.subtitleText.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setMessage(@StringRes message: Int) {
        // A 0 resource clears the text, which hides the description.
        this.setMessage(if (message != 0) context.getString(message) else "")
    }

    /**
     * Use this method to add a primary action to this layout.
     */
    fun setPrimaryButtonAction(onClickAction: () -> Unit) {
        // Visibility is not changed here, so the primary button shows only if a label came from
        // XML.
        binding.primaryButton.setOnClickListener { onClickAction() }
    }

    /**
     * Use this method to add a secondary action to this layout. Passing `null` hides the secondary button.
     */
    fun setSecondaryButtonAction(onClickAction: (() -> Unit)?) {
        // A non-null action shows the secondary button even if no label was set.
        onClickAction?.let { action ->
            binding.secondaryButton.setOnClickListener { action() }
            binding.secondaryButton.visibility = View.VISIBLE
        } ?: run { binding.secondaryButton.visibility = View.GONE }
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
        binding.titleText.visibility = if (binding.titleText.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitle(@StringRes title: Int) {
        // A 0 resource clears the title and hides it.
        this.setTitle(if (title != 0) context.getString(title) else "")
    }
}
