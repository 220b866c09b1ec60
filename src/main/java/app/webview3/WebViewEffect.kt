package app.webview3

import android.net.Uri
import compose.Keep

/**
 * This interface represents the effects that can be triggered within the WebView feature.
 */
sealed interface WebViewEffect {

    /**
     * This effect is triggered when the PDF file is saved successfully.
     *
     * @property uri The URI where the PDF file is saved.
     */
    @Keep
    data class PdfFileSaveSuccessEffect(val uri: Uri) : WebViewEffect

    /**
     * This effect is triggered when the PDF file fails to save.
     *
     * @property throwable The throwable that caused the save failure.
     */
    @Keep
    data class PdfFileSaveFailureEffect(val throwable: Throwable) : WebViewEffect
}
