package com.solvevia.banking.secure3d.screens.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.enrollment.state.ScreenState
import app.screen.composeIntoFragment
import app.secure3d.enrollment.Secure3dEnrollmentScreen
import com.solvevia.banking.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import secure3d.viewmodel.Secure3dViewModel

/**
 * Hosts the 3-D Secure enrolment screen (cards_navigation.xml, opened from the card control
 * page's 3-D Secure row): start and try again enrol the user's cards, "more" opens the
 * explanation of the method, back leaves the screen.
 */
class Secure3dEnrollmentFragment : BaseNavigationFragment() {

    val viewModel: Secure3dViewModel by viewModel { parametersOf(getOrCreateScope("USER_SESSION").id) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeIntoFragment {
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            Secure3dEnrollmentScreen(uiState = state, onActionHandler = ::onAction)
        }

    private fun onAction(action: ScreenState) = when (action) {
        ScreenState.Ready, ScreenState.Finished -> viewModel.refresh()
        ScreenState.Idle -> onToolbarNavigateBack()
        ScreenState.Loading -> navigateTo(R.id.toSecure3dExplanation)
    }
}
