package com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import banking.card.details.CardDetails
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import belletia.ItemAction as BelleTiaDetailsAction
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.BelleTiaDetailsStep
import belletia.BelleTiaEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.product.BelleTiaFlows
import app.belletia.BelleTiaDetailsFragmentArgs
import app.belletia.BelleTiaDetailsView
import app.belletia.BelleTiaViewModel
import resources2.StringIds
import resources2.ViewIds
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull
import app.text3.resolveString

class BelleTiaDetailsFragment : BaseNavigationFragment() {

    private val navArgs: BelleTiaDetailsFragmentArgs by navArgs()

    private val fragmentService: BelleTiaFlows by inject()
    private val settings: CardDetails by inject()

    val viewModel: BelleTiaViewModel by viewModel { createStepIdentity() }

    /**
     * The step from the navigation arguments is the view model's constructor parameter, so its
     * state belongs to that one step.
     */
    private fun createStepIdentity() = parametersOf(navArgs.step)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        // Collection pauses while the lifecycle is below STARTED.
        val state by viewModel.state.collectAsStateWithLifecycle()
        BelleTiaDetailsView(
            uiState = state,
            titleRes = navArgs.step.title,
            necessity = navArgs.necessity,
            onActionHandler = this@BelleTiaDetailsFragment::handleAction,
            onToolbarNavigateBack = this@BelleTiaDetailsFragment::onToolbarNavigateBack
        )
    }

    /**
     * Runs on every return to the foreground, including coming back from the web view.
     */
    override fun onStart() {
        super.onStart()
        viewModel.hideNotification()
    }

    override fun onPostViewsReady() {
        observeNonNull(viewModel.events) { event -> handleEvent(event) }
    }

    /**
     * Review and Edit both open the same SSO page for the current step.
     */
    private fun handleAction(action: BelleTiaDetailsAction) = when (action) {
        is BelleTiaDetailsAction.Review -> launchWebSso()
        is BelleTiaDetailsAction.Edit -> launchWebSso()
        is BelleTiaDetailsAction.Confirm -> viewModel.goToEmployment()
        is BelleTiaDetailsAction.Retry -> viewModel.goNext()
        is BelleTiaDetailsAction.Dismiss -> navigateAway()
    }

    private fun navigateAway() {
        fragmentService.refresh()
        // The inclusive flag also removes popUpToDestination itself from the back stack.
        findNavController().popBackStack(ViewIds.popUpToDestination, true)
    }

    private fun launchWebSso() {
        val title = getString(navArgs.step.title)
        val (page, method) = when (navArgs.step) {
            BelleTiaDetailsStep.PERSONAL_DETAILS -> StringIds.personalDetailsSsoPage to WebSsoMethod.WebBanking
            BelleTiaDetailsStep.CONTACT_DETAILS -> StringIds.contactDetailsSsoPage to WebSsoMethod.WebBanking
            // Throws IllegalStateException, so Review and Edit must only be offered on the
            // personal and contact steps; the employment step has no SSO page.
            BelleTiaDetailsStep.EMPLOYMENT_DETAILS -> error("Invalid step for SSO view")
        }
        // Marked before leaving for the web view; onStart hides it again when this screen returns
        // to the foreground.
        viewModel.showNotification()
        val param = when (navArgs.step) {
            // Only the contact page string takes an argument, the first name; the other pages are
            // used without format arguments.
            BelleTiaDetailsStep.CONTACT_DETAILS -> getString(page, settings.firstName)
            else -> getString(page)
        }
        navigate(BelleTiaDetailsDirections.toWebView(param, title, method))
    }

    private fun handleEvent(event: BelleTiaEvent) = when (event) {
        is BelleTiaEvent.Continue -> navigate(BelleTiaDetailsDirections.toDetails(event.step, navArgs.necessity))
        is BelleTiaEvent.EditEmployment -> navigate(BelleTiaDetailsDirections.toSelraLor(event.employment))
        is BelleTiaEvent.Dismiss -> navigate(BelleTiaDetailsDirections.toBackToOverview())
        is BelleTiaEvent.Error -> showError(event.message.resolveString(resources))
    }
}
