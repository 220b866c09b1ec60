// Stand-in for the document capture SDK's listener (the SDK can't be had): own code, only what
// the app uses.
package capture

import net.melviren.android.bank.sdk.capture.CaptureResult

/** Told how a capture ended. */
interface GiniCaptureListener {
    fun onCaptureResult(result: CaptureResult)
}
