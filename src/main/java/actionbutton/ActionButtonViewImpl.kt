/*
 * Inflates an image-button layout into the container, holds its binding until onDestroyView, and
 * routes click listeners to the button inside it.
 */
package actionbutton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import compose.Keep2
import layout.binding.ImageButtonFrameBinding

@Keep2
class ActionButtonViewImpl : ActionButtonView {
    private var binding: ImageButtonFrameBinding? = null

    override fun createView(container: ViewGroup): View =
        ImageButtonFrameBinding.inflate(LayoutInflater.from(container.context), container, false)
            .let {
                binding = it
                it.root
            }

    override fun setClickListener(listener: View.OnClickListener?) {
        // Silently ignored before createView or after onDestroyView, since binding is null then.
        binding?.actionButton?.setOnClickListener(listener)
    }

    override fun onDestroyView() {
        binding = null
    }
}
