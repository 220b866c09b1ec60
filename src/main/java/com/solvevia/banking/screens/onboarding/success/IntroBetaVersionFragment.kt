/*
 * Shows the beta-version intro screen, which is reported to analytics as ONBOARDING_COMPLETE, and
 * passes the fragment's navigationHost to the injected DialogHelper when the next button is
 * tapped.
 */
package com.solvevia.banking.screens.onboarding.success

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.glue.monitoring.AnalyticsScreen
import com.solvevia.banking.glue.monitoring.AnalyticsScreenName
import com.solvevia.banking.glue.navigation.DialogHelper
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject

class IntroBetaVersionFragment : BaseFragment(R.layout.intro_beta_version_fragment) {

    override fun getTrackingScreen() = AnalyticsScreen(AnalyticsScreenName.ONBOARDING_COMPLETE)

    /**
     * Koin's inject() resolves lazily, so DialogHelper is fetched on the first tap rather than
     * when the fragment is created.
     */
    private val navigator: DialogHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextButton: MaterialButton = view.findViewById(R.id.nextButton)
        // navigationHost is read inside the lambda, so the host current at tap time is used, not
        // the one present when the listener was set.
        nextButton.setOnClickListener { navigator.navigate(navigationHost) }
    }

}
