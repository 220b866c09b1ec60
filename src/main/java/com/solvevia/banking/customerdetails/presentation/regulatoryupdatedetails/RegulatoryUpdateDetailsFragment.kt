/*
 * Hosts a Compose screen for one regulatory-update step and routes its actions and events. The
 * view model is built from the step in the navigation arguments, and the view also receives that
 * step's title and the necessity. User actions from the view reach handleAction, which opens a web
 * SSO page, asks the view model to advance, or leaves the flow. View model events come back
 * through handleEvent and become navigation or an error message. The notification is shown before
 * leaving for the web view and hidden on every onStart.
 */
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
import belletia.ItemAction as RegulatoryUpdateDetailsAction
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.model.RegulatoryUpdateDetailsStep
import belletia.RegulatoryUpdateEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.product.RegulatoryUpdateFlows
import app.belletia.RegulatoryUpdateDetailsFragmentArgs
import app.belletia.RegulatoryUpdateDetailsView
import app.belletia.RegulatoryUpdateViewModel
import resources2.StringIds
import resources2.ViewIds
import app.screen.composeIntoFragment
import app.banking.support.observeNonNull
import app.text3.resolveString

class RegulatoryUpdateDetailsFragment : BaseNavigationFragment() {

    private val navArgs: RegulatoryUpdateDetailsFragmentArgs by navArgs()

    private val fragmentService: RegulatoryUpdateFlows by inject()
    private val settings: CardDetails by inject()

    /**
     * Created lazily with navArgs.step as its parameter, so each instance is tied to the step this
     * fragment was opened with.
     */
    val viewModel: RegulatoryUpdateViewModel by viewModel { createStepIdentity() }

    private fun createStepIdentity() = parametersOf(navArgs.step)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        val state by viewModel.state.collectAsStateWithLifecycle()
        RegulatoryUpdateDetailsView(
            uiState = state,
            titleRes = navArgs.step.title,
            necessity = navArgs.necessity,
            onActionHandler = this@RegulatoryUpdateDetailsFragment::handleAction,
            onToolbarNavigateBack = this@RegulatoryUpdateDetailsFragment::onToolbarNavigateBack
        )
    }

    /**
     * Runs on every return to the foreground, including coming back from the web view, which
     * clears the notification set in launchWebSso.
     */
    override fun onStart() {
        super.onStart()
        viewModel.hideNotification()
    }

    /**
     * Events are observed only from this point, so handleEvent navigates only once the views
     * exist.
     */
    override fun onPostViewsReady() {
        observeNonNull(viewModel.events) { event -> handleEvent(event) }
    }

    /**
     * Review and Edit both open the web SSO page. Confirm and Retry only call into the view model,
     * whose outcome arrives later as an event in handleEvent.
     */
    private fun handleAction(action: RegulatoryUpdateDetailsAction) = when (action) {
        is RegulatoryUpdateDetailsAction.Review -> launchWebSso()
        is RegulatoryUpdateDetailsAction.Edit -> launchWebSso()
        is RegulatoryUpdateDetailsAction.Confirm -> viewModel.goToEmployment()
        is RegulatoryUpdateDetailsAction.Retry -> viewModel.goNext()
        is RegulatoryUpdateDetailsAction.Dismiss -> navigateAway()
    }

    /**
     * Refreshes the flows before popping, and the inclusive pop also removes popUpToDestination
     * itself.
     */
    private fun navigateAway() {
        fragmentService.refresh()
        findNavController().popBackStack(ViewIds.popUpToDestination, true)
    }

    private fun launchWebSso() {
        val title = getString(navArgs.step.title)
        // EMPLOYMENT_DETAILS throws an IllegalStateException, so Review or Edit must never reach
        // here on that step. The throw happens before showNotification runs.
        val (page, method) = when (navArgs.step) {
            RegulatoryUpdateDetailsStep.PERSONAL_DETAILS -> StringIds.personalDetailsSsoPage to WebSsoMethod.WebBanking
            RegulatoryUpdateDetailsStep.CONTACT_DETAILS -> StringIds.contactDetailsSsoPage to WebSsoMethod.WebBanking
            RegulatoryUpdateDetailsStep.EMPLOYMENT_DETAILS -> error("Invalid step for SSO view")
        }
        viewModel.showNotification()
        // Only the contact page string is formatted, with the customer's first name. The personal
        // details page is used unformatted.
        val param = when (navArgs.step) {
            RegulatoryUpdateDetailsStep.CONTACT_DETAILS -> getString(page, settings.firstName)
            else -> getString(page)
        }
        navigate(RegulatoryUpdateDetailsDirections.toWebView(param, title, method))
    }

    /**
     * Continue opens the next step's details with the same necessity.
     */
    private fun handleEvent(event: RegulatoryUpdateEvent) = when (event) {
        is RegulatoryUpdateEvent.Continue -> navigate(RegulatoryUpdateDetailsDirections.toDetails(event.step, navArgs.necessity))
        is RegulatoryUpdateEvent.EditEmployment -> navigate(RegulatoryUpdateDetailsDirections.toEditEmployment(event.employment))
        is RegulatoryUpdateEvent.Dismiss -> navigate(RegulatoryUpdateDetailsDirections.toBackToOverview())
        is RegulatoryUpdateEvent.Error -> showError(event.message.resolveString(resources))
    }
}
