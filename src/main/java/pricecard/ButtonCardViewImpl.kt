/*
 * Inflates a single-button layout, holds its binding from createView until onDestroyView, and
 * attaches click listeners to that button.
 */
package pricecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.Keep2
import viewbinding.SingleButtonBinding

@Keep2
class ButtonCardViewImpl : ButtonCardView {
    private var binding: SingleButtonBinding? = null

    override fun createView(container: ViewGroup): View =
        SingleButtonBinding.inflate(LayoutInflater.from(container.context), container, false)
            .let {
                binding = it
                it.root
            }

    override fun setClickListener(listener: View.OnClickListener?) {
        // No effect outside the createView to onDestroyView window, when binding is null.
        binding?.button?.setOnClickListener(listener)
    }

    override fun onDestroyView() {
        binding = null
    }
}
