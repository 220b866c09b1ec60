/*
 * Composes the enrolment screen into the fragment and wires it both ways. State flows from
 * viewModel.viewState into GooglePayEnrollmentScreen. Each EnrollmentAction the screen emits comes
 * back through onAction and becomes one view model call or back navigation.
 */
package googlepay.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.base.BaseNavigationFragment
import app.di4.getOrCreateScope
import app.screen.composeIntoFragment
import enrollment.EnrollmentAction
import googlepay.enrollment2.GooglePayEnrollmentScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Hosts the wallet enrolment screen of the card in its arguments (cards_navigation.xml, opened
 * from the card control page) and hands the screen's actions to its view model.
 */
class GooglePayEnrollmentFragment : BaseNavigationFragment() {

    /**
     * navArgs reads the fragment's arguments lazily, on first access, so args is only usable once
     * arguments are set.
     */
    private val args: GooglePayEnrollmentFragmentArgs by navArgs()

    /**
     * The view model is created lazily on first use. parametersOf hands over the session scope id
     * and then the card details, in that order, so its definition must expect them in this order.
     */
    internal val viewModel: GooglePayEnrollmentViewModel by viewModel {
        parametersOf(getOrCreateScope("USER_SESSION").id, args.cardDetails)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeIntoFragment {
            // Collection pauses while the lifecycle is below STARTED, so the screen only gets new
            // state while it is visible.
            val state by viewModel.viewState.collectAsStateWithLifecycle()
            GooglePayEnrollmentScreen(viewState = state, onAction = ::onAction)
        }

    /**
     * This when is the function's expression body, so it must be exhaustive; a new
     * EnrollmentAction does not compile until it is handled here.
     */
    private fun onAction(action: EnrollmentAction) = when (action) {
        EnrollmentAction.Enroll -> viewModel.startEnrollment()
        // A retry runs the same enrolment as Enroll, but with tracking turned off.
        EnrollmentAction.TryAgainEnrollment -> viewModel.startEnrollment(shouldTrack = false)
        EnrollmentAction.OpenWalletByCard -> viewModel.refreshTokenInfo()
        is EnrollmentAction.VerifyCardInWallet -> viewModel.launchGooglePay(requireActivity(), action.opaqueData)
        EnrollmentAction.NavigateBack -> onToolbarNavigateBack()
    }
}
