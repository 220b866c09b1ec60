/*
 * Shows a content modal as a dialog navigation destination: ContentModalDelegate, created in the
 * constructor, receives the toolbar binding, the message type from the navigation arguments and a
 * back-navigation callback.
 */
package com.solvevia.banking.broker.presentation.contentmodalview

import androidx.navigation.fragment.navArgs
import app.banking.support.viewBinding
import app.base.BaseNavigationFragment
import com.solvevia.banking.broker.R
import app.ui.binding2.CoordinatorToolbarBinding as ContentModalViewFragmentBinding
import h9.ContentModalDelegate
import h9.ContentModalViewDialogArgs as ContentModalDialogArgs

class ContentModalViewDialog : BaseNavigationFragment(R.layout.content_modal_view_fragment) {

    private val binding by viewBinding(ContentModalViewFragmentBinding::bind)
    private val viewModel by navArgs<ContentModalDialogArgs>()

    init {
        // Both lazy wrappers defer their reads until first use, since the fragment has no view
        // during construction.
        ContentModalDelegate(this, lazy { binding }, lazy { viewModel.messageType }) {
            onToolbarNavigateBack()
        }
    }
}
