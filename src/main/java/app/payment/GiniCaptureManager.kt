package app.payment

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * The photo transfer's capture session: each capture starts on an empty folder for its pictures,
 * and a photo that was imported into the app opens in the capture screen through an intent that
 * carries its file.
 */
class GiniCaptureManager(private val context: Context) {

    private val captureDirectory get() = File(context.cacheDir, "capture")

    fun restartSession() {
        captureDirectory.deleteRecursively()
        captureDirectory.mkdirs()
    }

    fun createOpenFileIntent(fileName: String?): Intent? = fileName?.let {
        // Imported files are copied into filesDir/temp/ (copyToTempFile).
        Intent(Intent.ACTION_VIEW, Uri.fromFile(File(context.filesDir, "temp/$it")))
    }
}
