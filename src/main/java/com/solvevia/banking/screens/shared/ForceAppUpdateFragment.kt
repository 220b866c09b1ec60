/*
 * Shows a forced-update screen by reusing the shared illustration layout. It hides the unused app
 * bar and secondary button, fills in the image, title, message and primary button text, and asks
 * DialogHelper to open the app update on tap. The screen is reported to analytics as
 * LOGIN_FORCED_UPDATE.
 */
package com.solvevia.banking.screens.shared

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.glue.monitoring.AnalyticsScreen
import com.solvevia.banking.glue.monitoring.AnalyticsScreenName
import com.solvevia.banking.glue.navigation.DialogHelper
import com.solvevia.banking.uilibrary.databinding.IllustrationFragmentBinding
import org.koin.android.ext.android.inject

class ForceAppUpdateFragment : BaseFragment(R.layout.illustration_fragment) {
    /**
     * The delegate reads the fragment's view, so binding must only be touched between
     * onViewCreated and view destruction.
     */
    private val binding: IllustrationFragmentBinding by ForceAppUpdateBindingDelegate(this)

    private val navigator: DialogHelper by inject()

    override fun getTrackingScreen() = AnalyticsScreen(AnalyticsScreenName.LOGIN_FORCED_UPDATE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All setup happens in onViewCreated, so it is repeated whenever the view is recreated.
        binding.appbarLayout.visibility = View.GONE
        binding.illustration.setImageResource(R.drawable.image_force_update)
        binding.title.text = getString(R.string.login_appUpdateRequiredDialogTitel_text)
        binding.message.text = getString(R.string.login_appUpdateRequiredDialogMessage_text)
        binding.primaryButton.text = getString(R.string.login_appUpdateRequiredButton_text)
        binding.secondaryButton.visibility = View.GONE

        // navigationHost is read on each tap, so the current host receives the update request.
        binding.primaryButton.setOnClickListener {
            navigator.openAppUpdate(navigationHost)
        }
    }
}
