// Stand-in for the document capture SDK's entry point (the SDK and its camera can't be had): own
// code, only what the app uses. The capture screen is an empty screen that the camera would fill;
// an imported document is read from the intent's file, and the capture of a readable one opens.
package gini

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import capture.GiniCaptureListener

object GiniCaptureHelper {

    private var appContext: Context? = null

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun createCaptureFragment() = CaptureFragment()

    /**
     * Imports the document of [intent]: null when the intent names none; otherwise the document's
     * address, and [callback] hears whether it could be read.
     */
    fun importFromIntent(context: Context, intent: Intent, callback: (ImportResult) -> Unit): Uri? {
        val document = intent.data ?: return null
        val result = runCatching { context.contentResolver.openInputStream(document)!!.use { it.read() } }
        callback(result.fold({ ImportResult.Success(CaptureFragment()) }, { ImportResult.Failed(it) }))
        return document
    }

    sealed class ImportResult {
        class Success(val fragment: CaptureFragment) : ImportResult()
        data object Cancelled : ImportResult()
        class Failed(val cause: Throwable) : ImportResult()
    }

    /** The capture screen; it tells [captureListener] how the capture ended. */
    class CaptureFragment : Fragment() {
        var captureListener: GiniCaptureListener? = null
    }
}
