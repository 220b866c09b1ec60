/*
 * Shows a full-screen prompt asking the user to update the app, and reports a screen-view tracking
 * event. It reuses a shared illustration layout and keeps one primary button, which passes the
 * store destination to the navigator.
 */
package com.solvevia.banking.base.ui.screens

import C7.AppUpdateConfig
import app.banking.support.viewBinding
import android.os.Bundle
import android.view.View
import hi.IllustrationFragmentPrimaryTertiaryBinding
import org.koin.android.ext.android.inject
import q7.Tracker
import q7.TrackingEvents
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R.drawable as DrawableResources
import com.solvevia.banking.R.layout as LayoutResources
import com.solvevia.banking.R.string as StringResources

class ForceAppUpdateFragment : BaseFragment(LayoutResources.fragment_force_app_update) {

    /**
     * Binds the shared illustration layout, which is read only inside onViewCreated here.
     */
    private val binding by viewBinding(IllustrationFragmentPrimaryTertiaryBinding::bind)
    private val updateConfig by inject<AppUpdateConfig>()

    private val tracker by inject<Tracker>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The shared layout has its own app bar and secondary button; both are hidden so the
            // primary button is the only action shown.
            appbarLayout.visibility = View.GONE
            uploadImage.setImageResource(DrawableResources.force_update_illustration)
            pageTitle.text = getString(StringResources.force_update_title)
            upgradeText.text = getString(StringResources.force_update_description)
            primaryButton.text = getString(StringResources.force_update_button)
            primaryButton.visibility = View.VISIBLE
            secondaryButton.visibility = View.GONE

            // storeDestination() is evaluated on each click, not when the view is built.
            primaryButton.setOnClickListener {
                navigator().navigateToStore(storeDestination())
            }
        }
    }

    /**
     * Overrides BaseFragment's screen-view hook; when it is called is decided by BaseFragment.
     */
    override fun trackScreenView() {
        tracker.track(TrackingEvents.FORCE_APP_UPDATE.toEvent())
    }
}
