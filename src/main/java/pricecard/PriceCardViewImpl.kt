/*
 * Implements the price card on an inflated action-row layout, keeping its binding from createView
 * until onDestroyView. Each setter writes through the binding with safe calls, so calls made
 * before inflation or after destruction have no effect. The price fills the title view, the
 * description fills the value view, and the primary listener goes to the close button rather than
 * the action button.
 */
package pricecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.Keep2
import viewbinding.ActionRowBinding

@Keep2
class PriceCardViewImpl : PriceCardView {

    private var binding: ActionRowBinding? = null

    override fun createView(container: ViewGroup): View =
        ActionRowBinding.inflate(LayoutInflater.from(container.context), container, false)
            .let {
                binding = it
                it.root
            }

    override fun setPrice(priceWithCurrencySymbol: String) {
        binding?.titleView?.text = priceWithCurrencySymbol
    }

    override fun setPrimaryClickListener(listener: View.OnClickListener) {
        binding?.closeButton?.setOnClickListener(listener)
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding?.actionButton?.isEnabled = enabled
    }

    override fun setDescription(text: String) {
        binding?.valueView?.text = text
    }

    override fun setSubtitleVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden subtitle frees its layout space.
        binding?.subtitleView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(text: String) {
        super.setSubtitle(text)
        binding?.subtitleView?.text = text
    }

    override fun setDescriptionVisible(isVisible: Boolean) {
        binding?.valueView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        binding = null
    }

    override fun setButtonClickListener(listener: View.OnClickListener) {
        binding?.actionButton?.setOnClickListener(listener)
    }
}
