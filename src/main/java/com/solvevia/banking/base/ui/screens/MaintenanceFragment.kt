/*
 * Shows a full-screen maintenance notice by reusing a generic illustration layout: the app bar and
 * both buttons are hidden, so the screen offers no action. The maintenance illustration is set,
 * and the title and text come from the message in the navigation arguments, with string resources
 * used in their place.
 */
package com.solvevia.banking.base.ui.screens

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.R
import app.banking.support.viewBinding
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentPrimaryTertiaryBinding
import fragments.BaseFragment
import maintenance.MaintenanceViewModel

internal class MaintenanceFragment : BaseFragment(R.layout.illustration_fragment_primary_tertiary) {

    private val viewModel: MaintenanceViewModel by navArgs()
    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            appbarLayout.isVisible = false
            illustration.setImageResource(R.drawable.maintenance_illustration)
            // The title and the text fall back separately, so a message with only a title still
            // shows the default text, and a null message falls back for both.
            title.text = viewModel.message?.title ?: getString(R.string.maintenance_title)
            message.text = viewModel.message?.message ?: getString(R.string.maintenance_message)
            primaryButton.isVisible = false
            secondaryButton.isVisible = false
        }
    }
}
