package com.solvevia.banking.onboarding.screens.init

import compose.Keep2
import Nd.LayoutIds
import Nd.NavigationTargets
import Of.InitCheckUseCase
import status.InitResult
import ae.AnalyticsEvent
import ae.AnalyticsTracker
import org.koin.android.ext.android.inject
import com.solvevia.banking.base.ui.BaseFragment

/**
 * A fragment which performs an init check whenever it is resumed.
 * For details on the check, take a look at [InitCheckUseCase].
 *
 * On success it moves on to the next step, otherwise it goes back if possible.
 */
@Keep2
internal class Init2FACheckFragment : BaseFragment(LayoutIds.FRAGMENT_INIT_2FA_CHECK) {

    private val initCheckUseCase: InitCheckUseCase by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Runs on every resume, not only once, so returning to this screen repeats the check and can
     * navigate again.
     */
    override fun onResume() {
        super.onResume()

        checkInitStatus()
    }

    override fun onSkipped() {
        analyticsTracker.track(AnalyticsEvent.Init2FACheckSkipped)
    }

    private fun checkInitStatus() {
        if (initCheckUseCase.isInitialized()) {
            navigateToNextStep()
        } else {
            initCheckUseCase.checkInit(requireContext()) {
                when (it) {
                    // Any other result counts as a failure and leads back instead of forward.
                    InitResult.SUCCESS, InitResult.ALREADY_INITIALIZED -> navigateToNextStep()
                    else -> popBackIfPossible()
                }
            }
        }
    }

    private fun navigateToNextStep() {
        analyticsTracker.track(AnalyticsEvent.Init2FACheckPassed)
        navigateTo(NavigationTargets.SMS_OTP_HANDLING)
    }

    private fun popBackIfPossible() {
        // The checkInit callback may arrive after the fragment has detached, where requireActivity
        // would throw, so going back is skipped then.
        if (context != null && isAdded) {
            requireActivity().onBackPressed()
        }
    }
}
