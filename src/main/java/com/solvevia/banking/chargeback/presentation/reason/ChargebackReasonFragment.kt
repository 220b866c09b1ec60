/*
 * Presents the chargeback reason choice in a toolbar screen and routes each picked reason to its
 * next step. onCreate passes debit card transaction data from the navigation arguments to the
 * inherited viewModel. onCreateView builds a Compose screen whose selection callback calls
 * handleReasonItem, which first records the choice in viewModel and then picks a destination from
 * two feature flags and the edit mode argument. Double bookings, and other reasons while the
 * native flag is off, open a dispute web page built from the card details and the debit card
 * transaction ids.
 */
package com.solvevia.banking.chargeback.presentation.reason

import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.screen.composeToolbarFragmentView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import banking.card.details.CardDetails
import chargeback.navigation.DestinationIds
import chargeback.resources.CodeConstants
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.uilibrary.compose.util.plus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import tracking.chargeback.ChargebackTrackingKey
import tracking.chargeback.ChargebackTracker
import chargeback.reason.ui.ChargebackReasonFragmentArgs
import chargeback.reason.ui.ChargebackReasonView
import chargeback.reason.ui.ChargebackReasonViewModel
import chargeback.ui.yesno.DatePickerFragment
import ui2.Theme

internal class ChargebackReasonFragment : DatePickerFragment() {

    /**
     * Despite its name this holds the navigation arguments; its transactionData and isEditMode
     * drive setup, web view URLs and routing.
     */
    private val reasonViewModel: ChargebackReasonFragmentArgs by navArgs()

    private val featureToggles: FeatureFlags by inject()
    private val chargebackConfig: CardDetails by inject()
    private val tracking: ChargebackTracker by inject()

    private fun openOtherReason() {
        // With the native flag on, the user goes to the simple screen; otherwise to the dispute
        // web page. Tracking runs after either path, unless openDisputeWebView throws.
        if (featureToggles.isEnabled(FeatureToggle.CHARGE_BACK_OTHER_REASON_NATIVE)) {
            navigate(ChargebackReasonFragmentDirections.createSimpleScreen())
        } else {
            openDisputeWebView()
        }
        tracking.track(ChargebackTrackingKey.otherReasonsClicked)
    }

    private fun openDisputeWebView() {
        val transaction =
            reasonViewModel.transactionData as? ChargebackTransactionData.ForDebitCard
        // Throws IllegalStateException when the arguments are not debit card data or have no
        // account id; past this line the compiler treats transaction as non-null.
        checkNotNull(transaction?.accountId) { "invalid transaction data" }
        // The format resource is filled in order with the card details first name, the account id
        // value and the transaction id value.
        val url = getString(
            CodeConstants.DISPUTE_WEB_VIEW_URL,
            chargebackConfig.firstName,
            transaction.accountId.value,
            transaction.transactionId.value
        )
        navigate(ChargebackReasonFragmentDirections.createWebView(url, ssoMethod = WebSsoMethod.WebBanking))
    }

    private fun handleReasonItem(item: ChargebackReasonItem) {
        // This block records the choice in the shared flow state. The navigation block below runs
        // after it, so every reason is stored before the screen changes; a double booking is
        // disputed on the web page alone.
        when (item.reason) {
            // These three reasons store the reason and also apply a step whose data is the item's
            // title text.
            Reason.AdditionalCharge.Hotel,
            Reason.AdditionalCharge.CarRental,
            Reason.AdditionalCharge.BoatRental -> {
                viewModel.updateReason(item.reason)
                viewModel.applyStep(ChargebackReasonData(getString(item.title)))
            }
            // While the native flag is off nothing is stored here, and the routing below sends the
            // user to the web page.
            Reason.OtherReasons -> if (featureToggles.isEnabled(FeatureToggle.CHARGE_BACK_OTHER_REASON_NATIVE)) {
                viewModel.selectReason(item.reason)
            }
            // The return skips the routing block entirely, so double bookings always go to the web
            // page, in edit mode too.
            Reason.DoubleBooking -> return openDisputeWebView()
            else -> viewModel.selectReason(item.reason)
        }
        when {
            // In the post-Northstar flow, edit mode returns to the edit summary, except for other
            // reasons with the native flag off, which still open the dispute web view.
            featureToggles.isEnabled(FeatureToggle.CHARGE_BACK_FLOW_POST_NORTHSTAR) -> {
                // Example: edit mode with Hotel goes to the edit summary; edit mode with
                // OtherReasons and the native flag off fails this test and falls through to
                // openOtherReason.
                if (reasonViewModel.isEditMode && !(item.reason == Reason.OtherReasons &&
                        !featureToggles.isEnabled(FeatureToggle.CHARGE_BACK_OTHER_REASON_NATIVE))
                ) {
                    navigateTo(DestinationIds.EDIT_SUMMARY)
                } else when (item.reason) {
                    Reason.AdditionalCharge.Hotel,
                    Reason.AdditionalCharge.CarRental,
                    Reason.AdditionalCharge.BoatRental -> navigate(ChargebackReasonFragmentDirections.createClaimExplanation(false))
                    // A good or service problem opens another reason screen instead of a detail
                    // step.
                    Reason.ProblemWithAGoodOrService -> navigate(ChargebackReasonFragmentDirections.createReason())
                    Reason.OtherReasons -> openOtherReason()
                    else -> navigate(ChargebackReasonFragmentDirections.createSimpleScreen())
                }
            }
            // Without the post-flow flag edit mode is ignored: other reasons go through
            // openOtherReason and every remaining reason, additional charges included, opens the
            // simple screen.
            item.reason == Reason.OtherReasons -> openOtherReason()
            else -> navigate(ChargebackReasonFragmentDirections.createSimpleScreen())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only debit card transaction data reaches the shared view model; any other kind leaves it
        // as it was.
        when (val trans = reasonViewModel.transactionData) {
            is ChargebackTransactionData.ForDebitCard -> viewModel.updateTransaction(transactionData = trans)
            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeToolbarFragmentView(
        context = requireContext(),
        title = getString(CodeConstants.REASON_TITLE),
        onToolbarNavigateBack = { navigateBack() },
    ) { padding, scrollState ->
        val flowState by viewModel.stateFlow.collectAsState()
        // The reason view model is created with the current flow state and the edit mode
        val reasonScreenViewModel = getViewModel<ChargebackReasonViewModel>(
            parameters = { parametersOf(flowState, reasonViewModel.isEditMode) },
        )
        // Each selection in the view goes back through handleReasonItem, so storing and routing
        // stay in this fragment.
        val reasonState by reasonScreenViewModel.state.collectAsState()
        ChargebackReasonView(
            contentPadding = padding + PaddingValues(horizontal = Theme.dimens.s),
            scrollState = scrollState,
            state = reasonState,
            onReasonSelected = { handleReasonItem(it) },
        )
    }
}
