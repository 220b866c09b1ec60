/*
 * Shows a Compose reset screen and reacts to the load state of a view model tied to the
 * user-session scope. An idle state logs the user out through the injected UserManager, using this
 * fragment's navigation source. An error state is shown and is then followed by navigating back.
 * Observation of the state starts once the views are ready.
 */
package com.solvevia.banking.profile.screens.resetapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.base.BaseNavigationFragment
import app.banking.support.observeNonNull
import app.di4.getOrCreateScope
import app.profile.resetapp.ResetAppViewModel
import app.result.state.LoadState
import app.screen.composeIntoFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import security.storage.UserManager

class ResetAppFragment : BaseNavigationFragment() {

    // The view model is created with the user session scope as its parameter
    val viewModel: ResetAppViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id)
    }

    override fun isBackHandled() = true

    private val appResetter: UserManager by inject()

    override fun onPostViewsReady() {
        observeNonNull(viewModel.getState) { handleResetAction(it) }
    }

    private fun handleResetAction(it: LoadState) {
        // Only Idle and Error lead to action; any other LoadState leaves the screen as it is.
        when (it) {
            is LoadState.Idle -> appResetter.logoutWithNavigation(requireContext(), getNavigationSource())
            is LoadState.Error -> {
                showError(it.cause)
                onToolbarNavigateBack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = composeIntoFragment {
        ResetAppScreen()
    }

}
