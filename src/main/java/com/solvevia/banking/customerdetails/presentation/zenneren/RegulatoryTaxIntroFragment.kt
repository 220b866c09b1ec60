/*
 * Shows the introduction screen of a regulatory tax information update as Compose content and
 * routes its actions. Continue builds a RegulatoryFlow from the navigation argument's necessity
 * and navigates onward, while back either sends the app to the background or asks the presenter to
 * skip. When the presenter emits Success, the coordinator is refreshed and the back stack is
 * popped.
 */
package com.solvevia.banking.customerdetails.presentation.zenneren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.banking.support.observeNonNull
import app.base.BaseNavigationFragment
import app.product.RegulatoryUpdateFlows
import app.screen.composeIntoFragment
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import zenneren.RegulatoryTaxIntroFragmentArgs
import app.screen.Screen
import resources2.ViewIds

internal class RegulatoryTaxIntroFragment : BaseNavigationFragment() {

    /**
     * Navigation arguments; their necessity decides both the back behaviour and the flow handed to
     * the next screen.
     */
    private val taxUpdateViewModel: RegulatoryTaxIntroFragmentArgs by navArgs()
    private val flowCoordinator: RegulatoryUpdateFlows by inject()

    val presenter: TaxUpdateIntroViewModel by viewModel()

    override fun onPostViewsReady() {
        // Success is the only event handled, and it ends the whole flow.
        observeNonNull(presenter.events) { event ->
            when (event) {
                IntroResult.Success -> completeFlow()
            }
        }
    }

    override fun isBackHandled(): Boolean {
        // A required update cannot be skipped, so the app is sent to the background instead
        when (taxUpdateViewModel.necessity) {
            Necessity.REQUIRED -> requireActivity().moveTaskToBack(true)
            else -> presenter.skipRegulatoryTaxUpdate()
        }
        // Returning true in both branches means the default back navigation never runs.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = composeIntoFragment {
        Screen(
            necessity = taxUpdateViewModel.necessity,
            loadingState = presenter.loading,
            onContinueClicked = ::continueClicked,
            onNavigateBack = { isBackHandled() },
        )
    }

    private fun continueClicked() {
        val flow = TaxInformationUpdateContext.RegulatoryFlow(
            necessity = taxUpdateViewModel.necessity,
            residency = null
        )
        val direction = TaxUpdateIntroDirections.toEditCalraTor(flow)
        navigate(direction)
    }

    private fun completeFlow() {
        // Refreshes before popping, so the coordinator updates while this fragment is still
        // attached.
        flowCoordinator.refresh()
        // Passing true also removes popUpDestination itself from the stack.
        findNavController().popBackStack(ViewIds.popUpDestination, true)
    }
}
