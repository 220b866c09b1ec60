/*
 * Lets the user approve or reject the 3-D Secure request that LockManager currently holds. The
 * screen fills in the merchant, amount, masked card and expiry time, then runs a countdown.
 * Approving, rejecting, leaving early or letting the timer run out each send one decision through
 * LockManager.submit. showOnly switches between the countdown, result and expired states. A result
 * that arrives while the activity is not in the foreground is kept in pendingResult and shown on
 * the next onResume.
 */
package com.solvevia.banking.secure3d.screens

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.Lifecycle
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.security.secure3d.LockManager
import com.solvevia.banking.base.security.secure3d.Secure3dAuthRequest
import com.solvevia.banking.base.security.secure3d.Secure3dAuthResult
import com.solvevia.banking.secure3d.R
import com.solvevia.banking.secure3d.databinding.Secure3dApprovalActivityBinding
import com.solvevia.banking.uilibrary.ui.MultipartCardView
import app.banking.support.formatDateTime
import app.banking.support.maskByProductType
import app.banking.support.parseHtml
import app.banking.support.viewBinding
import app.countdown.CountdownController
import app.log.TrackingDispatcher
import org.koin.android.ext.android.inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import ui.BaseActivity
import ui.listitem.GroupPosition

class Secure3dApprovalActivity : BaseActivity(R.layout.secure3d_approval_activity) {
    private val binding by viewBinding(Secure3dApprovalActivityBinding::bind)

    private val secureService: LockManager by inject()

    /**
     * This holds at most one result, and onResume reads it once and then clears it.
     */
    private var pendingResult: Secure3dAuthResult? = null
    /**
     * Each tick rewrites the countdown title. When the timer finishes, the request is cancelled
     * and the expired state is shown.
     */
    private val countdownTimer = CountdownController().apply {
        setListener(object : CountdownController.TickListener {
            override fun onTick(formattedTime: String) = updateCountdown(formattedTime)
            override fun onFinish() = finishCountdown()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val request = secureService.currentRequest()
        // With no request there is nothing to show. finish() then sends no cancellation, because
        // currentRequest() is still null.
        if (request == null) {
            TrackingDispatcher.dispatch(TrackingDispatcher.ErrorEvent(null, Throwable("Nothing to authorize")))
            finish()
            return
        }

        // The details are read by position: 0 is the merchant, 1 the amount and 2 the card. A list
        // with fewer than three entries throws here.
        val merchant = request.details()[0]
        val amount = request.details()[1]
        val creditCard = request.details()[2]
        val date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(request.expiresAt()), ZoneId.systemDefault())
        // The countdown ends five minutes before the real expiry. For example, an expiry ten
        // minutes from now gives a five-minute countdown.
        val duration = Duration.between(Instant.now(), date.minusSeconds(5 * 60).toInstant())
        countdownTimer.startCountdown(duration)

        // The card number is always masked with the VISA rule, whatever the card's real product
        // type.
        binding.secure3dApprovalDescription.text =
            String.format(getString(R.string.secure3d_approval_description_formatAndroid), creditCard.maskByProductType(ProductCardType.VISA)).parseHtml()

        binding.transactionDetails.cardView.groupPosition = GroupPosition.ONLY
        binding.transactionDetails.secure3dItem.apply {
            setTitle(merchant)
            setIcon(R.drawable.secure3d_icon)
            setAmount(amount)
            setInfo(SpannableStringBuilder(date.formatDateTime()))
        }

        binding.secure3dApprovalButton.setOnClickListener {
            submitAuthorization(request, ::showResult)
        }
        binding.secure3dApprovalCancelButton.setOnClickListener {
            submitCancellation(request, ::showResult)
        }
        binding.secure3dApprovalContinueButton.setOnClickListener {
            finish()
        }
    }

    private fun submitAuthorization(request: Secure3dAuthRequest, callback: (Secure3dAuthResult) -> Unit) {
        // first throws if the request has no approval step. Stopping the timer before submitting
        // means a later finish() will not also send a cancellation.
        val step = request.steps.first { it.isApproval() }
        showOnly(binding.secure3dApprovalCountdown, binding.secure3dApprovalButton, binding.secure3dApprovalCancelButton, loading = true)
        countdownTimer.stop()
        secureService.submit(request.requestId(), step.stepId(), callback)
    }

    /**
     * The callback is null when the cancellation comes from finish() or from the countdown ending,
     * so no result screen follows those calls.
     */
    private fun submitCancellation(request: Secure3dAuthRequest, callback: ((Secure3dAuthResult) -> Unit)? = null) {
        val step = request.steps.first { it.isRejection() }
        showOnly(binding.secure3dApprovalCountdown, binding.secure3dApprovalButton, binding.secure3dApprovalCancelButton, loading = true)
        countdownTimer.stop()
        secureService.submit(request.requestId(), step.stepId(), callback)
    }

    override fun finish() {
        val request = secureService.currentRequest()
        // The timer is still running only if the user leaves without deciding, so the request is
        // then rejected instead of being left open.
        if (request != null && countdownTimer.isRunning) {
            submitCancellation(request)
        }
        super.finish()
    }

    private fun updateCountdown(remainingTime: String) {
        val title = String.format(getString(R.string.secure3d_approval_message_title_formatAndroid), remainingTime)
        binding.secure3dApprovalCountdown.text = title
    }

    private fun finishCountdown() {
        secureService.currentRequest()?.let { submitCancellation(it) }
        showOnly(binding.secure3dApprovalExpired, binding.secure3dApprovalContinueButton)
    }

    /**
     * Every state view not passed in is hidden. loading puts the approve button into its loading
     * state and disables cancel while a decision is in progress.
     */
    private fun showOnly(vararg views: View, loading: Boolean = false) {
        val allViews = listOf(
            binding.secure3dApprovalCountdown,
            binding.secure3dApprovalApproved,
            binding.secure3dApprovalRejected,
            binding.secure3dApprovalExpired,
            binding.secure3dApprovalButton,
            binding.secure3dApprovalCancelButton,
            binding.secure3dApprovalContinueButton
        )
        allViews.minus(views).forEach {
            it.visibility = View.GONE
        }
        views.forEach { view ->
            view.visibility = View.VISIBLE
        }

        binding.secure3dApprovalButton.loading = loading
        binding.secure3dApprovalCancelButton.isEnabled = !loading
    }

    override fun onResume() {
        val result = pendingResult
        pendingResult = null
        // The field is cleared before posting, so the result is shown only once. Posting runs
        // showResult after onResume has returned, when the lifecycle's RESUMED check can pass. A
        // direct call here would just store the result as pending again.
        result?.let { binding.root.post { showResult(it) } }
        super.onResume()
    }

    // Results that arrive while the activity is not resumed are shown in onResume.
    private fun showResult(result: Secure3dAuthResult) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // Approved and Rejected close the screen by themselves. Expired waits for the continue
            // button, and any other result is ignored.
            when (result) {
                Secure3dAuthResult.Approved -> {
                    showOnly(binding.secure3dApprovalApproved)
                    finishAfterDelay()
                }
                Secure3dAuthResult.Rejected -> {
                    showOnly(binding.secure3dApprovalRejected)
                    finishAfterDelay()
                }
                Secure3dAuthResult.Expired -> {
                    showOnly(binding.secure3dApprovalExpired, binding.secure3dApprovalContinueButton)
                }
                else -> Unit
            }
        } else {
            pendingResult = result
        }
    }

    private fun finishAfterDelay() {
        // The timer has already stopped by the time this runs, so the delayed finish() sends no
        // cancellation.
        Handler(Looper.getMainLooper()).postDelayed(this::finish, 1500)
    }

    companion object
}
