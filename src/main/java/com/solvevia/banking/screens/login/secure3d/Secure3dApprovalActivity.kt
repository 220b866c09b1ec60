/*
 * Shows a pending 3-D Secure request from the injected Secure3dAuthManager and lets the user
 * approve or cancel it before a countdown runs out. onCreate reads the request, starts the timer
 * and fills the card and transaction views. Button taps, timer expiry and leaving the screen all
 * send a challenge response through the manager, after first stopping the timer and switching to
 * the loading state. Results come back through showResult, which holds them in pendingResult until
 * the screen is resumed. setVisibleUiViews is the single place that decides which status views and
 * buttons are shown.
 */
package com.solvevia.banking.screens.login.secure3d

import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.Lifecycle
import com.solvevia.banking.R
import com.solvevia.banking.base.countdown.CountdownTimer
import com.solvevia.banking.base.extensions.asHtml
import com.solvevia.banking.base.extensions.maskedForTextFormatting
import app.banking.support.viewBinding
import com.solvevia.banking.base.logging.tracking.errors.ErrorEvent
import com.solvevia.banking.base.logging.tracking.errors.trackError
import com.solvevia.banking.base.model.CardType
import com.solvevia.banking.base.security.secure3d.AuthRequest
import com.solvevia.banking.base.security.secure3d.Secure3dAuthManager
import com.solvevia.banking.base.security.secure3d.Secure3dAuthResult
import com.solvevia.banking.screens.shared.BaseActivity
import com.solvevia.banking.secure3d.databinding.Secure3dApprovalActivityBinding
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import org.koin.android.ext.android.inject
import org.threeten.bp.Duration
import org.threeten.bp.d

class Secure3dApprovalActivity : BaseActivity(R.layout.secure3d_approval_activity) {

    private val binding by viewBinding(Secure3dApprovalActivityBinding::bind)
    /**
     * updateCountdown receives each formatted remaining time, and finishCountdown runs when the
     * timer ends without a user response.
     */
    private val countdownTimer = CountdownTimer(::updateCountdown, ::finishCountdown)
    /**
     * Set only by showResult while the screen is below RESUMED, and cleared by onResume once it
     * has been consumed.
     */
    private var pendingResult: Secure3dAuthResult? = null
    private val authManager: Secure3dAuthManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authRequest = authManager.authRequest
        // With no request there is nothing to show. finish() then also finds authRequest null, so
        // no cancellation is sent.
        if (authRequest == null) {
            trackError(ErrorEvent(null, Throwable("Nothing to authorize")))
            finish()
            return
        }

        // dataSets is read by position: merchant title, amount, card number, extra info. A
        // non-String entry throws ClassCastException, and fewer than four entries throw an index
        // error.
        val titleMerchant = authRequest.dataSets[0] as String
        val amount = authRequest.dataSets[1] as String
        val cardNumber = authRequest.dataSets[2] as String
        val info = authRequest.dataSets[3] as String

        val activeFrom = d.X(authRequest.activeFrom)
        val activeTo = activeFrom.e0(300L)
        // Duration.between measures from its first argument to its second, so it is negative if
        // activeTo is already behind the first value.
        val duration = Duration.between(d.W(), activeTo)
        countdownTimer.start(duration)
        binding.secure3dApprovalDescription.text = getString(R.string.secure3dApproval_description_formatAndroid).format(cardNumber.maskedForTextFormatting(CardType.VISA)).asHtml()

        binding.transactionContainer.multipartCard.groupPosition = MultipartCardView.GroupPosition.ONLY
        binding.transactionContainer.transactionItem.apply {
            title = titleMerchant
            icon = R.drawable.ic_outgoing
            this.amount = amount
            this.info = SpannableStringBuilder(info)
        }

        binding.secure3dApprovalButton.setOnClickListener { startAuthorization(authRequest, ::showResult) }
        binding.secure3dApprovalCancelButton.setOnClickListener { startCancellation(authRequest, ::showResult) }
        binding.secure3dApprovalContinueButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        // Clearing before posting means a stored result is shown once, even if onResume runs
        // again.
        val result = pendingResult
        pendingResult = null
        result?.let { binding.root.post { showResult(it) } }
        super.onResume()
    }

    // Leaving the screen while the countdown still runs cancels the request
    override fun finish() {
        authManager.authRequest?.let {
            // Both start methods call countdownTimer.stop() before sending, and this check relies
            // on that to avoid a second response.
            if (countdownTimer.isRunning()) {
                startCancellation(it)
            }
        }
        super.finish()
    }

    private fun startCancellation(authRequest: AuthRequest, onResultSuccess: ((Secure3dAuthResult) -> Unit)? = null) {
        // first throws NoSuchElementException if authProcess has no cancellation challenge. When
        // called from finish or finishCountdown, onResultSuccess is null, so no result is shown.
        val challenge = authRequest.authProcess.first { it.isCancellation }
        // Keeps the countdown and both buttons visible, shows the approve button as loading and
        // disables cancel until a result arrives.
        setVisibleUiViews(binding.secure3dApprovalCountdown, binding.secure3dApprovalButton, binding.secure3dApprovalCancelButton, isLoading = true)
        countdownTimer.stop()
        authManager.sendChallengeResponse(authRequest.authToken, challenge.id, onResultSuccess)
    }

    private fun startAuthorization(authRequest: AuthRequest, onResultSuccess: ((Secure3dAuthResult) -> Unit)?) {
        val challenge = authRequest.authProcess.first { it.isApproval }
        setVisibleUiViews(binding.secure3dApprovalCountdown, binding.secure3dApprovalButton, binding.secure3dApprovalCancelButton, isLoading = true)
        countdownTimer.stop()
        authManager.sendChallengeResponse(authRequest.authToken, challenge.id, onResultSuccess)
    }

    private fun finishCountdown() {
        // On expiry the request is cancelled silently, and the expired view waits for the continue
        // button.
        authManager.authRequest?.let(::startCancellation)
        setVisibleUiViews(binding.secure3dApprovalExpired, binding.secure3dApprovalContinueButton)
    }

    // Results arriving while the screen is not resumed are shown in onResume
    private fun showResult(result: Secure3dAuthResult) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            pendingResult = result
            return
        }
        when (result) {
            // Approved and Rejected close the screen on their own after a delay. Expired waits for
            // the user to tap continue.
            Secure3dAuthResult.Approved -> {
                setVisibleUiViews(binding.secure3dApprovalApproved)
                finishDelayed()
            }
            Secure3dAuthResult.Rejected -> {
                setVisibleUiViews(binding.secure3dApprovalRejected)
                finishDelayed()
            }
            Secure3dAuthResult.Expired -> {
                setVisibleUiViews(binding.secure3dApprovalExpired, binding.secure3dApprovalContinueButton)
            }
        }
    }

    private fun finishDelayed() {
        // Handler() binds to the calling thread's looper and calls finish() 1500 ms later.
        Handler().postDelayed({ finish() }, 1500)
    }

    private fun updateCountdown(timeLeft: String) {
        val newCountdownTitle = getString(R.string.secure3dApproval_countdownMessage_title_formatAndroid).format(timeLeft)
        binding.secure3dApprovalCountdown.title = newCountdownTitle
    }

    private fun setVisibleUiViews(vararg views: View, isLoading: Boolean = false) {
        // Every view in this list that is not passed in is set to GONE. For example, passing
        // expired and continue hides the other five.
        val hiddenViews = listOf(
                binding.secure3dApprovalCountdown, binding.secure3dApprovalApproved, binding.secure3dApprovalRejected,
                binding.secure3dApprovalExpired, binding.secure3dApprovalButton, binding.secure3dApprovalCancelButton,
                binding.secure3dApprovalContinueButton
        )
        (hiddenViews - views).forEach { it.visibility = View.GONE }
        views.forEach { it.visibility = View.VISIBLE }
        // Because isLoading defaults to false, any call without it clears the loading state and
        // re-enables cancel.
        binding.secure3dApprovalButton.isLoading = isLoading
        binding.secure3dApprovalCancelButton.setEnabled(!isLoading)
    }

    companion object
}
