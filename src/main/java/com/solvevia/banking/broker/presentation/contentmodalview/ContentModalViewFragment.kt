/*
 * Shows the same content modal as a full navigation screen. It uses the same layout and
 * ContentModalDelegate setup as the dialog variant. It also pads its root view by the top system
 * inset once the view is created.
 */
package com.solvevia.banking.broker.presentation.contentmodalview

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.banking.support.viewBinding
import app.base.BaseNavigationFragment
import com.solvevia.banking.broker.R
import app.ui.binding2.CoordinatorToolbarBinding as ContentModalViewFragmentBinding
import h9.ContentModalDelegate
import h9.ContentModalViewFragmentArgs as ContentModalFragmentArgs
import ui.widget.applyTopInsetPadding

class ContentModalViewFragment : BaseNavigationFragment(R.layout.content_modal_view_fragment) {

    private val binding by viewBinding(ContentModalViewFragmentBinding::bind)
    private val viewModel by navArgs<ContentModalFragmentArgs>()

    init {
        // The bound reference calls onToolbarNavigateBack on this fragment, just as the dialog
        // variant's lambda does.
        ContentModalDelegate(this, lazy { binding }, lazy { viewModel.messageType }, this::onToolbarNavigateBack)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopInsetPadding()
    }
}
