/*
 * Shows a blocked-login screen that reuses the illustration layout, and its button leads to PIN
 * reset. A countdown runs only while the fragment is resumed: onResume starts the timer with the
 * cooldown value from the arguments, and onPause stops it. The callbacks given to the timer either
 * rewrite the message with a formatted time or move to another login screen.
 */
package com.solvevia.banking.screens.login.forgotpin

import android.os.Bundle
import android.view.View
import com.solvevia.banking.R
import com.solvevia.banking.base.analytics.AnalyticsScreen
import com.solvevia.banking.base.analytics.AnalyticsScreenName
import com.solvevia.banking.base.extension.currentLangKarla
import com.solvevia.banking.base.timer.CountdownTimer
import com.solvevia.banking.base.ui.BaseFragment
import org.threeten.bp.s

class ForgotPinFragment : BaseFragment(R.layout.illustration_fragment) {
    private val binding by ForgotPinBindingDelegate(this)

    /**
     * Both callbacks go through the binding, which needs a live view, so the timer must stay
     * stopped outside the resumed window.
     */
    private val countdownTimer = CountdownTimer(::updateCooldown, ::finishCooldown)

    override val analyticsScreen get() = AnalyticsScreen(AnalyticsScreenName.LOGIN_USER_BLOCKED)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The layout is shared, so the app bar and secondary button it carries are hidden
            // here.
            appbarLayout.visibility = View.GONE

            image.setImageResource(R.drawable.forgot_pin)
            title.text = getString(R.string.forgot_appPin_title_text)
            // This first text has no time argument, and updateCooldown replaces it with a
            // formatted one.
            message.text = getString(R.string.forgot_appPin_text)
            primaryButton.text = getString(R.string.forgot_appPin_button_text)
            secondaryButton.visibility = View.GONE

            primaryButton.setOnClickListener {
                navigate(R.id.action_forgot_pin_fragment_to_reset_pin_fragment)
            }
        }
    }

    override fun onPause() {
        countdownTimer.stop()
        super.onPause()
    }

    override fun onResume() {
        // cooldownTime is read again from the arguments each time, so every resume passes the same
        // value.
        countdownTimer.start(cooldownTime)
        super.onResume()
    }

    /**
     * error throws IllegalStateException if the argument is absent or is not of type s.
     */
    private val cooldownTime get() = arguments?.getSerializable(BUNDLE_ARGUMENT_COOLDOWN_TIME) as? s ?: error("Missing cooldown time")

    private fun updateCooldown(time: String) {
        binding.message.text = getString(R.string.forgot_appPin_text, time).currentLangKarla()
    }

    private fun finishCooldown() {
        navigate(R.id.action_forgot_pin_fragment_to_seal_one_login_fragment)
    }

    companion object {
        const val BUNDLE_ARGUMENT_COOLDOWN_TIME = "cooldownTime"
    }
}
