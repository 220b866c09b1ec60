/*
 * Hosts an ErrorFragment and turns its outcomes into activity results. The companion start methods
 * put an error type or an error message, together with an optional document, into the intent and
 * launch the activity for result with request code 111. onCreate reads these extras back and
 * passes them to the fragment. Retry, skip and error callbacks each set their own result code and
 * finish the activity, while back and close finish it as cancelled. The shared isInProgress flag
 * blocks a second launch while one error screen is open, and onDestroy clears it only when the
 * activity is really finishing.
 */
package net.melviren.android.capture.error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.JvmStatic
import net.melviren.android.capture.Document
import net.melviren.android.capture.ErrorListener
import net.melviren.android.capture.GiniCapture
import net.melviren.android.capture.GiniCaptureError
import net.melviren.android.capture.R
import net.melviren.android.capture.internal.ErrorScreenListener
import net.melviren.android.capture.internal.ErrorType
import net.melviren.android.capture.ui.ClickListenerWrapper
import net.melviren.android.capture.util.BackPressedHelper
import net.melviren.android.capture.view.InjectedViewAdapterHolder
import net.melviren.android.capture.view.InjectedViewContainer
import net.melviren.android.capture.view.NavButtonType
import net.melviren.android.capture.view.NavigationBarTopAdapter

/**
 * Displays an error screen.
 */
class ErrorActivity : AppCompatActivity(), ErrorListener, ErrorScreenListener {

    /**
     * Filled only by readExtras, and each of these three values stays null when its extra is
     * missing.
     */
    private var document: Document? = null
    private var errorType: ErrorType? = null
    private var errorMessage: String? = null

    private fun registerBackHandler() {

        // The callback is created enabled, so every back press ends here with RESULT_CANCELED plus
        // the GC_NO_RESULT_CANCEL extra.
        BackPressedHelper.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent().apply {
                    putExtra("GC_NO_RESULT_CANCEL", true)
                }
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        })
    }

    private fun showErrorScreen() {
        // startForError sets only the type and startForMessage sets only the message, so one of
        // the two reaches the fragment as null.
        val args = ErrorFragment.newInstance(errorType, document, errorMessage)
        supportFragmentManager.beginTransaction().add(R.id.gc_fragment_container, args).commit()
    }

    private fun readExtras() {
        intent.extras?.apply {
             document = getParcelable<Document>("GC_EXTRA_IN_DOCUMENT")
            (getSerializable("GC_EXTRA_IN_ERROR") as? ErrorType)?.let {
                errorType = it
            }
            errorMessage = getString("GC_EXTRA_ERROR_STRING")
        }
    }

    private fun setupTopBar() {
        findViewById<InjectedViewContainer>(R.id.gc_navigation_top_bar)
            .apply {
                // Without a GiniCapture instance the top bar container gets no adapter at all.
                if (GiniCapture.hasInstance()) {
                    GiniCapture.getInstance().internal().navigationBarTopAdapterInstance.let {
                        this.setInjectedViewAdapterHolder(
                            InjectedViewAdapterHolder(it, { ctx -> configureTopBar(this@ErrorActivity, ctx) })
                        )
                    }

                }
            }
    }

    override fun onRetry() {
        // These results carry no intent: retry returns 100, skip returns 101, and onError returns
        // 2 with the error in GC_EXTRA_OUT_ERROR.
        setResult(100)
        finish()
    }

    override fun onError(error: GiniCaptureError) {
        val intent = Intent().apply {
            putExtra("GC_EXTRA_OUT_ERROR", error)
        }
        setResult(2, intent)
        finish()
    }

    override fun onSkip() {
        setResult(101)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gc_activity_error)
        readExtras()
        setupTopBar()

        // After a recreation the fragment manager restores the fragment that was already added, so
        // adding it again would stack a second ErrorFragment.
        if (savedInstanceState == null) {
            showErrorScreen()
        }

        registerBackHandler()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false during a configuration-change recreation, so the flag stays set and
        // a new start call is still blocked.
        if (isFinishing) {
            isInProgress = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishing without setResult gives the caller the default RESULT_CANCELED with no data,
        // which differs from the back handler because the GC_NO_RESULT_CANCEL extra is missing.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         *  True from a start call until the ErrorActivity finishes; a recreation keeps it set.
         */
        var isInProgress = false

        /**
         * Start the ErrorActivity for the given error and an optional [Parcelable] document.
         */
        @JvmStatic
        fun startForError(context: Activity, errorType: ErrorType, document: Parcelable?) {
            // Ignores the call while an error screen started earlier has not yet finished.
            if (isInProgress) {
                return
            }
            isInProgress = true
            val intent = Intent(context, ErrorActivity::class.java).apply {
                putExtra("GC_EXTRA_IN_ERROR", errorType)
                putExtra("GC_EXTRA_IN_DOCUMENT", document)
            }
            // Request code 111 is what the caller's onActivityResult receives for this screen.
            context.startActivityForResult(intent, 111)
        }

        /**
         * Start the ErrorActivity for the given error message and an optional [Parcelable] document.
         */
        @JvmStatic
        fun startForMessage(context: Activity, errorMessage: String, document: Parcelable?) {
            if (isInProgress) {
                return
            }
            isInProgress = true
            val intent = Intent(context, ErrorActivity::class.java).apply {
                putExtra("GC_EXTRA_ERROR_STRING", errorMessage)
                putExtra("GC_EXTRA_IN_DOCUMENT", document)
            }
            context.startActivityForResult(intent, 111)
        }

        /**
         * Sets the title and the close button of the top bar.
         */
        private fun configureTopBar(activity: ErrorActivity, topBarAdapter: NavigationBarTopAdapter) {
            topBarAdapter.apply {
                val title = activity.getString(R.string.gc_title_error)
                setTitle(title)
                setNavButtonType(NavButtonType.CLOSE)
                setOnNavButtonClickListener(ClickListenerWrapper { onCloseClicked(activity, it) })
            }
        }

        /**
         * Handle the close button's click event on the top bar.
         *
         * *Note:* Calls the [Activity.onBackPressed] method to trigger the
         * regular back button behaviour.
         */
        private fun onCloseClicked(activity: ErrorActivity, view: View) {
            // onBackPressed dispatches to the registered OnBackPressedCallback, so close produces
            // the same cancel result and extra as the back button.
            activity.onBackPressed()
        }

    }

}
