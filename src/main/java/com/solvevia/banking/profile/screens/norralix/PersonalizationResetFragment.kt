/*
 * Hosts the personalization reset screen. It renders Compose content, then watches the view
 * model's state: an Empty outcome shows a success message, an Error outcome shows its cause, and
 * both leave the screen. The view model is created lazily from the session scope id.
 */
package com.solvevia.banking.profile.screens.norralix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.resources.ids.StringIds
import app.result3.Outcome
import app.screen.composeIntoFragment
import compose.Keep2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import personalization.viewmodel.PersonalizationResetViewModel

@Keep2
internal class PersonalizationResetFragment : BaseNavigationFragment() {

    val viewModel: PersonalizationResetViewModel by viewModel(parameters = ::createScope)

    override fun isBackHandled(): Boolean = true

    override fun onPostViewsReady() {
        // Observation starts only after views exist, so messages and navigation never run before
        // the screen is shown.
        observeNonNull(viewModel.state, ::handleState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return composeIntoFragment { norralix.ComposableSingletons.contentLambda() }
    }

    /**
     * Every branch ends in navigateBack, so the screen closes after the first outcome it handles.
     */
    private fun handleState(state: Outcome) = when (state) {
        is Outcome.Empty -> {
            showSuccess(getString(StringIds.personalizationResetSuccess))
            navigateBack()
        }

        is Outcome.Error -> {
            showError(state.cause)
            navigateBack()
        }
    }

    // The view model is created with the user session scope as its parameter.
    private fun createScope(): ParametersHolder {
        return parametersOf(getOrCreateScope("USER_SESSION").id)
    }
}
