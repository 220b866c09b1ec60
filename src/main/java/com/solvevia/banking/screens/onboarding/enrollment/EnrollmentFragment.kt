/*
 * Runs the SMS code step of onboarding by turning each EnrollmentState from the view model into
 * input, loading, error or navigation changes on one screen. In onViewCreated it starts SMS user
 * consent and registers smsRetrievedReceiver, and onDestroy unregisters that receiver. When a
 * message arrives, the receiver opens the consent screen with request code 1. onActivityResult
 * then parses the returned message into the code field, and every text change in that field is
 * passed to smsCodeParser.onCodeChanged. observeViewModel asks for a retry if the state is Blocked
 * or Failed, then observes the phone number and the state.
 */
package com.solvevia.banking.screens.onboarding.enrollment

import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.solvevia.banking.base.ui.BaseFragment
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.OnboardingVerificationFragmentBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import extensions.exhaustive
import extensions.observe
import extensions.toStyledText
import features.FeatureFlags
import logging.Logger
import navigation.NavigationSource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sms.SmsCodeParser
import time.Timestamp
import tracking.TrackingScreen
import tracking.TrackingScreenName
import ui.KeyboardUtils
import verification.EnrollmentDirections
import verification.EnrollmentState
import verification.EnrollmentViewModel

class EnrollmentFragment : BaseFragment(R.layout.onboarding_verification_fragment) {

    val viewModel: EnrollmentViewModel by viewModel()
    private val smsCodeParser: SmsCodeParser by inject()
    private val navigator: FeatureFlags by inject()
    private val binding by viewBinding(OnboardingVerificationFragmentBinding::bind)

    override val config = Config(keyboardSensitive = true)

    /**
     * showVerifying is the only caller that passes true; the handlers that keep the user on this
     * screen pass false.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.onboardingVerificationLoading.visibility = if (isLoading) VISIBLE else GONE
    }

    /**
     * Clears and re-enables the field so a fresh code can be typed. The error label set here stays
     * visible until showVerifying hides it on the next attempt.
     */
    private fun showWrongCode() {
        setLoading(isLoading = false)

        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        binding.smsErrorLabel.visibility = VISIBLE
        with(binding.onboardingVerificationCodeInput) {
            isEnabled = true
            setText("")
            startAnimation(shake)
            KeyboardUtils.showKeyboard(this)
        }
    }

    private fun enableInput() {
        setLoading(isLoading = false)

        with(binding.onboardingVerificationCodeInput) {
            isEnabled = true
            KeyboardUtils.showKeyboard(this)
        }
    }

    /**
     * The field is disabled and the keyboard hidden before leaving. navigator.state.isEnabled
     * chooses actionToNextStep when true and actionToFallbackStep otherwise.
     */
    private fun proceedAfterVerification() {
        setLoading(isLoading = false)
        binding.onboardingVerificationCodeInput.apply {
            isEnabled = false
            KeyboardUtils.hideKeyboard(this)
        }

        if (navigator.state.isEnabled) {
            navigate(EnrollmentDirections.actionToNextStep())
        } else {
            navigate(EnrollmentDirections.actionToFallbackStep())
        }
    }

    /**
     * Requires the host activity to implement NavigationSource, because the cast throws otherwise.
     * The failure's error is handed on unchanged.
     */
    private fun navigateWith(failure: EnrollmentState.Failed) {
        navigator.handleError(activity as NavigationSource, failure.error)
    }

    private fun navigateToMissingPhoneNumber() {
        navigateTo(R.id.action_verification_fragment_to_missing_phone_number_fragment)
    }

    /**
     * The blocked screen receives the current phone number and the cooldown timestamp under the
     * keys "phoneNumber" and "cooldownTime". The field is emptied first, so the rejected code is
     * gone if the user comes back.
     */
    private fun navigateToBlocked(cooldownTime: Timestamp) {
        binding.onboardingVerificationCodeInput.apply {
            setText("")
            KeyboardUtils.hideKeyboard(this)
        }

        navigateTo(
            R.id.action_verification_fragment_to_verification_blocked_fragment,
            bundleOf(
                "phoneNumber" to viewModel.phoneNumber.value,
                "cooldownTime" to cooldownTime,
            ),
        )
    }

    /**
     * view can be null here, so the keyboard is hidden only when it exists. The error label is
     * hidden and input disabled while a send or verify is in progress.
     */
    private fun showVerifying() {
        view?.let {
            KeyboardUtils.hideKeyboard(it)
        }
        setLoading(isLoading = true)
        binding.smsErrorLabel.visibility = GONE
        binding.onboardingVerificationCodeInput.isEnabled = false
    }

    /**
     * Called before the observers are attached, so the retry is requested before the current
     * Blocked or Failed value reaches the state observer.
     */
    private fun retryIfRetryable() {
        val state = viewModel.enrollmentState.value

        if (state is EnrollmentState.Blocked || state is EnrollmentState.Failed) viewModel.retry()
    }

    /**
     * Request code 1 matches the consent launch in smsRetrievedReceiver. Only an OK result with
     * data is used, and the message extra, which may be null, goes straight to parseCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            binding.onboardingVerificationCodeInput.setText(
                smsCodeParser.parseCode(
                    message,
                ),
            )
        }
    }

    override fun observeViewModel() {
        retryIfRetryable()

        // Writes the phone number into smsCodeInput each time the value changes.
        observe(viewModel.phoneNumber) { phoneNumber ->
            binding.smsCodeInput.setText(phoneNumber)
        }

        observe(viewModel.enrollmentState) { enrollmentState ->
            when (enrollmentState) {
                // Sending and Verifying share one loading UI.
                EnrollmentState.Sending, EnrollmentState.Verifying -> showVerifying()
                EnrollmentState.WaitingForCode -> enableInput()
                EnrollmentState.WrongCode -> showWrongCode()
                EnrollmentState.Verified -> proceedAfterVerification()
                EnrollmentState.MissingPhoneNumber -> navigateToMissingPhoneNumber()
                is EnrollmentState.Blocked -> navigateToBlocked(enrollmentState.cooldownTime)
                is EnrollmentState.Failed -> navigateWith(enrollmentState)
            }.exhaustive
        }
    }

    // Opens the SMS user consent screen once Play services has picked up a message
    private val smsRetrievedReceiver = object : BroadcastReceiver() {
        // Only SMS_RETRIEVED_ACTION broadcasts whose status is SUCCESS lead anywhere; any other
        // status is ignored. The consent intent is launched only while the fragment is added to an
        // activity, and ActivityNotFoundException is logged instead of propagating.
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status

                if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                    val consentIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    try {
                        if (activity != null && isAdded) startActivityForResult(consentIntent, 1)
                    } catch (e: ActivityNotFoundException) {
                        Logger.log("It can't find an activity, because: $e")
                    }
                }
            }
        }
    }

    override val trackingScreen: TrackingScreen
        get() = TrackingScreen(screenName = TrackingScreenName.ONBOARDING_SMS_ENROLLMENT)

    override val toolbar: Toolbar
        get() = binding.verifyToolbar

    /**
     * Pairs with the registerReceiver call in onViewCreated.
     */
    override fun onDestroy() {
        context?.unregisterReceiver(smsRetrievedReceiver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Fills the step placeholder string with the step number 3.
            verifyToolbar.subtitle = String.format(getString(R.string.onboarding_stepPlacholderLabel_text), 3)
            blockedButton.text = getString(R.string.onboarding_blocked_title).toStyledText()

            closeButton.setOnClickListener { KeyboardUtils.hideKeyboard(view) }

            onboardingVerificationCodeInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    smsCodeParser.onCodeChanged(s)
                }
            })

            blockedButton.setOnClickListener { navigate(EnrollmentDirections.actionToBlockedInfo()) }

            // Passing null to startSmsUserConsent accepts a message from any sender. Registering
            // with SmsRetriever.SEND_PERMISSION means only a sender holding that permission can
            // deliver to this receiver.
            context?.let {
                SmsRetriever.getClient(it).startSmsUserConsent(null)
                val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                it.registerReceiver(smsRetrievedReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            }
        }

        // The toolbar's back arrow behaves like the system back press of the host activity.
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    companion object
}
