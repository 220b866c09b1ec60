/*
 * Shows the confirmation screen after an email change. The Compose content is built in
 * onCreateView, a view event is tracked from initViews, and the close action reuses the fragment's
 * back navigation.
 */
package com.solvevia.banking.customerdetails.presentation.changeemailsuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.profile.tracking.ProfileTracker
import app.profile.tracking.ProfileTrackingKey
import app.screen.composeIntoFragment
import changeemail.ChangeEmailSuccessScreen
import org.koin.android.ext.android.inject

class ChangeEmailSuccessFragment : BaseNavigationFragment() {

    /**
     * Despite its name, this is the injected ProfileTracker and is used only to record the view
     * event.
     */
    private val viewModel: ProfileTracker by inject()

    override fun initViews() {
        viewModel.track(ProfileTrackingKey.emailVerificationView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return composeIntoFragment {
            ChangeEmailSuccessScreen(onCloseClick = ::onToolbarNavigateBack)
        }
    }
}
