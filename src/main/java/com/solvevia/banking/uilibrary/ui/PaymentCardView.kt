package com.solvevia.banking.uilibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import annotations.Keep
import com.solvevia.banking.uilibrary.R
import com.solvevia.banking.uilibrary.databinding.ViewPaymentCardBinding
import com.solvevia.banking.uilibrary.outline.CardOutlineProvider
import kotlin.jvm.JvmOverloads

/**
 * View for cards.
 *
 * Contains, and forwards control of:
 *
 * - card data visibility
 * - card text colour
 * - a card locked icon
 * - a card background drawable
 * - card shadow values
 *
 * @param context the current context
 * @param attrs optional attrs
 * @param defStyleAttr style attributes
 */
@Keep
class PaymentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent = true adds binding.root as a child of this layout.
     */
    private val binding: ViewPaymentCardBinding = ViewPaymentCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Leaves binding.root as the only direct child of this view once construction finishes.
     */
    init {
        removeAllViews()
        addView(binding.root)
    }

    private fun hideDataFields() {
        binding.cardNumber.visibility = View.GONE
    }

    private fun showDataFields() {
        // This is the platform's short animation duration in milliseconds. It makes the fade from
        // alpha 0 to 1 take that long.
        val length = resources.getInteger(android.R.integer.config_shortAnimTime)
        binding.cardNumber.visibility = View.VISIBLE
        val anim = AlphaAnimation(0f, 1f).apply {
            duration = length.toLong()
        }
        // One shared animation makes the number and the lock icon fade in together. This does not
        // change the lock icon's visibility, which is controlled only by setCardLockIconState.
        binding.cardNumber.animation = anim
        binding.lockIcon.animation = anim
        anim.start()
    }

    /**
     * Defines the background of the [PaymentCardView].
     *
     * Supported are all background types that can be retrieved
     * by [ContextCompat.getDrawable].
     *
     * @param drawableRes the reference to the picture drawable
     */
    fun setCardBackground(@DrawableRes drawableRes: Int) {
        // 0 is never a valid resource id. Returning early keeps the current background instead of
        // asking ContextCompat.getDrawable to resolve 0, which throws.
        if (drawableRes == 0) return
        binding.cardBackground.background = ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * Toggles the visibility of the icon that is located in the [PaymentCardView]
     * and used as lock symbol.
     * @param iconId the reference to a drawable that is used as icon.
     */
    fun setCardLockIconState(@DrawableRes iconId: Int?) {
        // Both null and 0 mean "no icon", so the icon is hidden rather than given an invalid
        // resource.
        if (iconId == null || iconId == 0) {
            binding.lockIcon.visibility = GONE
        } else {
            binding.lockIcon.visibility = VISIBLE
            binding.lockIcon.setImageResource(iconId)
        }
    }

    /** Set the card number text */
    fun setCardNumber(number: String) {
        binding.cardNumber.text = number
    }

    /** Set the resource id of the text colour */
    fun setCardNumberTextColor(@ColorRes colorRes: Int) {
        // An unknown colour id throws Resources.NotFoundException.
        binding.cardNumber.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** Set visibility of [PaymentCardView] data fields */
    fun setDataFieldsVisible(visible: Boolean) {
        if (visible) {
            showDataFields()
        } else {
            hideDataFields()
        }
    }

    /** Toggles the Shadow on [PaymentCardView] */
    fun setShadowIntensity(shadow: ShadowLevel) {
        // NONE removes the shadow by setting zero elevation with the default background outline.
        // HIGH differs from LOW only in its elevation dimension and its higher opacities (1/.98
        // against .95/.93). Both use the same corner radius and insets.
        when (shadow) {
            ShadowLevel.NONE -> {
                elevation = 0f
                outlineProvider = ViewOutlineProvider.BACKGROUND
            }
            ShadowLevel.LOW -> {
                elevation = resources.getDimension(R.dimen.payment_card_elevation_low)
                outlineProvider = CardOutlineProvider(
                    cornerRadius = resources.getDimension(R.dimen.payment_card_corner_radius),
                    topOpacity = .95f,
                    bottomOpacity = .93f,
                    leftInsetMultiplier = 0f,
                    rightInsetMultiplier = .02f
                )
            }
            ShadowLevel.HIGH -> {
                elevation = resources.getDimension(R.dimen.payment_card_elevation_high)
                outlineProvider = CardOutlineProvider(
                    cornerRadius = resources.getDimension(R.dimen.payment_card_corner_radius),
                    topOpacity = 1f,
                    bottomOpacity = .98f,
                    leftInsetMultiplier = 0f,
                    rightInsetMultiplier = .02f
                )
            }
        }
    }

    enum class ShadowLevel {
        NONE, LOW, HIGH
    }
}
