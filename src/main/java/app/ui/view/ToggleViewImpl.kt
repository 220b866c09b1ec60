/*
 * Implements ToggleView over a binding that exists only between createView and onDestroyView, and
 * the setters take effect only in that window.
 */
package app.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import layout.binding.TextAndButtonsBinding

class ToggleViewImpl : ToggleView {
    private var binding: TextAndButtonsBinding? = null

    override fun createView(container: ViewGroup): View {
        // attachToRoot is false, so the caller must add the returned root to the container itself.
        binding = TextAndButtonsBinding.inflate(LayoutInflater.from(container.context), container, false)
        return binding!!.root
    }

    /**
     * Track maps to leftButton and thumb to rightButton; every setter does nothing before
     * createView or after onDestroyView.
     */
    override fun setTrackClickListener(listener: View.OnClickListener?) {
        binding?.leftButton?.setOnClickListener(listener)
    }

    override fun setThumbClickListener(listener: View.OnClickListener?) {
        binding?.rightButton?.setOnClickListener(listener)
    }

    override fun onDestroyView() {
        binding = null
    }

    override fun setIndicatorVisibility(visibility: Int) {
        // The indicator is the same leftButton used for the track, so hiding it also hides the
        // track's click target.
        binding?.leftButton?.visibility = visibility
    }
}
