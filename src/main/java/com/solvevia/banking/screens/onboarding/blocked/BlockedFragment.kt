/*
 * Shows a blocked screen with a phone number and a customer-service link, and lets the user leave
 * once a cooldown ends. The cooldown duration and phone number come from the fragment arguments,
 * and a missing value fails with IllegalStateException. The CooldownHandler starts on each resume
 * with the argument duration, stops on pause, and passes time strings to the timer text. While
 * backCallback is enabled, back only sends the task to the background. When the cooldown finishes,
 * the callback is disabled and a back press is dispatched.
 */
package com.solvevia.banking.screens.onboarding.blocked

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.solvevia.banking.R
import app.banking.support.viewBinding
import com.solvevia.banking.databinding.OnboardingBlockedFragmentBinding
import html.fromHtml
import time.Duration
import cooldown.CooldownHandler
import tracking.ScreenTracking
import tracking.TrackingEvent
import com.solvevia.banking.base.ui.BaseFragment

class BlockedFragment : BaseFragment(R.layout.onboarding_blocked_fragment) {

  private val binding by viewBinding(OnboardingBlockedFragmentBinding::bind)
  private val cooldownHandler = CooldownHandler(
    updateStateCallback = ::handleCooldownUpdate,
    finishCallback = ::handleCooldownFinished
  )

  // While blocked, back moves the app to the background instead of leaving the screen.
  private val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      requireActivity().moveTaskToBack(true)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fragment is passed as lifecycle owner, so the callback only intercepts back while the
    // fragment is at least started.
    requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
  }

  override fun onPause() {
    // The handler is stopped before super.onPause, so no timer updates arrive while the screen is
    // paused.
    cooldownHandler.stop()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    cooldownHandler.start(getCooldownTime())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.phoneNumber.text = getPhoneNumber()
    binding.customerServiceButton.setOnClickListener {
      openLink(getString(R.string.ext_link_customer_service))
    }
  }

  override fun trackingScreen() =
    ScreenTracking(TrackingEvent.ONBOARDING_SMS_USER_BLOCKED)

  private fun handleCooldownFinished() {
    leaveOnBack()
  }

  // Disables the blocking callback so the back press performs the regular navigation.
  private fun leaveOnBack() {
    backCallback.isEnabled = false
    // If the callback were not disabled first, this back press would reach backCallback again and
    // only send the app to the background.
    requireActivity().onBackPressed()
  }

  private fun handleCooldownUpdate(time: String) {
    updateTimerText(time)
  }

  private fun getCooldownTime(): Duration =
    checkNotNull(
      arguments?.getSerializable(KEY_COOLDOWN_TIME) as? Duration
    ) { "Missing cooldown time" }

  private fun getPhoneNumber(): String =
    checkNotNull(arguments?.getString(KEY_PHONE_NUMBER)) { "Missing phone number" }

  private fun updateTimerText(time: String) {
    val text = getString(R.string.onboarding_blocked_timer, time)
    binding.timerText.text = fromHtml(text)
  }

  companion object {
    private const val KEY_COOLDOWN_TIME = "cooldownTime"
    private const val KEY_PHONE_NUMBER = "phoneNumber"
  }
}
