/*
 * Contract for a price card showing a price, description, optional subtitle and a controllable
 * action button.
 */
package pricecard

import android.view.View
import ui2.ViewBase

interface PriceCardView : ViewBase {

    fun setPrice(priceWithCurrencySymbol: String)

    fun setPrimaryClickListener(listener: View.OnClickListener)

    fun setButtonEnabled(enabled: Boolean)

    fun setDescription(text: String)

    fun setSubtitleVisible(isVisible: Boolean)

    /**
     * Default is a no-op, so overriding is optional.
     */
    fun setSubtitle(text: String) {}

    fun setDescriptionVisible(isVisible: Boolean)

    fun setButtonClickListener(listener: View.OnClickListener)
}
