/*
 * Shows a two-button dialog about SMS one-time passwords. The primary button records the
 * explanation as seen in SmsOtpStorage, logs an analytics event and closes the dialog. The
 * secondary button follows the generated next() direction through NavigationHelper and then closes
 * the dialog without touching storage.
 */
package com.solvevia.banking.onboarding.screens.smsdialog

import compose.Keep2
import Eh.DialogAction
import Nd.Icons
import Nd.SmsOtpRes
import ae.AnalyticsEvent
import ae.AnalyticsTracker
import androidx.navigation.fragment.findNavController
import com.solvevia.banking.base.navigation.NavigationHelper
import l7.SmsOtpStorage
import org.koin.android.ext.android.inject
import u7.BaseDialogFragment

@Keep2
internal class SmsOTPExplanationDialogFragment : BaseDialogFragment() {

    private val smsOtpStorage: SmsOtpStorage by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    override val layoutId: Int = SmsOtpRes.layout

    override fun getDialogActions() = listOf(
        DialogAction(
            label = SmsOtpRes.positiveLabel,
            buttonStyle = Icons.primary,
            action = { dismissAfterConfirm() }
        ),
        DialogAction(
            label = SmsOtpRes.negativeLabel,
            buttonStyle = Icons.secondary,
            action = { navigateToNextScreen() }
        )
    )

    private fun dismissAfterConfirm() {
        smsOtpStorage.markSeen()
        analyticsTracker.track(AnalyticsEvent.SmsOtpConfirmed)
        dismiss()
    }

    /**
     * The navigation call runs before dismiss(), while the dialog is still shown. This path never
     * calls markSeen().
     */
    private fun navigateToNextScreen() {
        NavigationHelper.navigate(findNavController(), SmsOTPExplanationDialogFragmentDirections.next())
        dismiss()
    }
}
