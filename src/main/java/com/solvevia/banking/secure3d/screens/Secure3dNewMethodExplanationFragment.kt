/*
 * Static explanation screen for a new 3-D Secure method, with content that comes only from its
 * layout.
 */
package com.solvevia.banking.secure3d.screens

import android.os.Bundle
import android.view.View
import app.banking.support.viewBinding
import com.solvevia.banking.secure3d.R
import com.solvevia.banking.secure3d.databinding.Secure3dNewMethodExplanationFragmentBinding
import ui.BaseToolbarFragment

class Secure3dNewMethodExplanationFragment : BaseToolbarFragment(R.layout.secure3d_new_method_explanation_fragment) {

    private val binding by viewBinding(Secure3dNewMethodExplanationFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow and the system back path (onNavigateBack) both call
        // navigateBack.
        binding.toolbar.setNavigationOnClickListener { navigateBack() }

    }

    override fun onNavigateBack() {
        navigateBack()
    }

}
