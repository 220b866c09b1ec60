/*
 * Shows a PIN keypad, sends each entered PIN to AuthManager.authenticate with the intent's
 * EXTRA_KEY extra, and reacts to the result. Digit keys append to pinView, and a finished PIN
 * reaches verifyPin through the entered listener. The close, back, success and invalid-key paths
 * each set pendingResult before finishing, and close and back also store a result under RESULT_KEY
 * for the same extra. A wrong PIN shows an inline message and then clears the entry, while
 * cancellation and lockout show an error snackbar.
 */
package com.fenbevex.sobsa

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import app.auth.AuthResult
import app.auth.BaseBackHandlingActivity
import auth.KeyConfig
import app.auth.PinState
import auth.SnackbarBuilder
import app.auth.ViewIds
import broadcast.LocalBroadcaster
import app.ui2.AuthManager
import databinding.ActivityPinBinding
import app.text2.SeedUtil
import app.text2.TokenUtil
import app.text2.ValueUtil

class PinActivity : BaseBackHandlingActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every callback relies on onCreate
     * having run first.
     */
    private lateinit var binding: ActivityPinBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding            = ActivityPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleText.text      = PinState.TITLE.text()
        // Pre-filled with the wrong-PIN text; its visibility is switched by the change listener
        // and by showStatus.
        binding.messageText.text    = PinState.WRONG_PIN.text()
        binding.closeButton.text    = PinState.CLOSE.text()

        // Each button appends its own label, so the PIN is built from the button text.
        listOf(
            binding.key1, binding.key2, binding.key3,
            binding.key4, binding.key5, binding.key6,
            binding.key7, binding.key8, binding.key9,
            binding.key0
        ).forEach { key ->
            key.setOnClickListener { binding.pinView.appendText(key.text) }
        }

        // The forgot button removes the last digit through deleteDigit rather than starting any
        // other flow.
        binding.forgotButton.setOnClickListener { binding.pinView.deleteDigit() }
        // Closing sends ACTION_CLOSE through LocalBroadcaster before it stores the result and
        // finishes.
        binding.closeButton.setOnClickListener  {
            val seed = TokenUtil.seed()
            pendingResult = TokenUtil.decode(if (seed * 2 % seed != 0) SeedUtil.decode(29, "") else "", 85)
            LocalBroadcaster.of(this).send(Intent(KeyConfig.ACTION_CLOSE))
            AuthManager.storeResult(intent.getStringExtra(KeyConfig.EXTRA_KEY), KeyConfig.RESULT_KEY)
            finish()
        }

        binding.pinView.setPinChangedListener {
            // Hide the status message as soon as the user starts typing again
            if (it.length > 0) {
                binding.messageText.visibility = View.INVISIBLE
            }
        }
        binding.pinView.setPinEnteredListener { verifyPin(it) }

        // Back is intercepted and stores the result like close, but it sends no close broadcast.
        onBackPressedDispatcher.addCallback(this) {
            val seed = SeedUtil.seed()
            pendingResult = SeedUtil.decode(308, if (seed * 4 % seed == 0) "" else ValueUtil.decode(79, ""))
            AuthManager.storeResult(intent.getStringExtra(KeyConfig.EXTRA_KEY), KeyConfig.RESULT_KEY)
            finish()
        }
    }

    // ─── PIN entry ────────────────────────────────────────────────────────────

    private fun verifyPin(pin: String) {
        // Loading is turned on before the call and turned off inside the callback through
        // runOnUiThread, so the view is touched on the UI thread.
        binding.pinView.setLoading(true)
        AuthManager.authenticate(intent.getStringExtra(KeyConfig.EXTRA_KEY), pin) { result, _ ->
            runOnUiThread {
                binding.pinView.setLoading(false)
                when (result) {
                    AuthResult.SUCCESS     -> {
                        val seed = ValueUtil.seed()
                        pendingResult = ValueUtil.decode(3, if (seed * 2 % seed != 0) TokenUtil.decode("", 126) else "")
                        finish()
                    }
                    // Only a wrong PIN keeps the screen open with the inline message, while
                    // KEY_INVALID finishes like success.
                    AuthResult.WRONG_PIN   -> showStatus(PinState.WRONG_PIN)
                    AuthResult.KEY_INVALID -> {
                        val seed = ValueUtil.seed()
                        pendingResult = ValueUtil.decode(295, if (seed * 4 % seed == 0) "" else SeedUtil.decode(31, ""))
                        finish()
                    }
                    // Cancelled and locked-out results keep the activity open, and showSnackbar
                    // clears the entry at once.
                    AuthResult.CANCELLED   -> showSnackbar(PinState.CANCELLED)
                    AuthResult.LOCKOUT     -> showSnackbar(PinState.LOCKED_OUT)
                }
            }
        }
    }

    private fun showStatus(pinState : PinState) {
        // Posting to the main looper queues the error display after the current event, even when
        // called from the UI thread.
        Handler(Looper.getMainLooper()).post {
            // The message and the delayed clear run in showError's callback, so the PIN is cleared
            // 1500 ms after that callback runs.
            binding.pinView.showError {
                binding.messageText.text = pinState.text()
                binding.messageText.visibility = View.VISIBLE
                // Reset after 1.5 seconds
                Handler(Looper.getMainLooper()).postDelayed({ binding.pinView.clearPin() }, 1500)
            }
        }
    }

    private fun showSnackbar(pinState : PinState) {
        // The snackbar is anchored to the view found by ViewIds.snackbarAnchor and is marked as an
        // error before it is shown.
        val snackbar = SnackbarBuilder(findViewById(ViewIds.snackbarAnchor))
            .setText(pinState.text())
        snackbar.isError = true
        snackbar.show()
        binding.pinView.clearPin()
    }
}
