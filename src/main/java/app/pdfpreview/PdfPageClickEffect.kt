/*
 * On dispose, rebuilds the key from the page index and scale and hands it to the disposer
 * callback.
 */
package app.pdfpreview

import androidx.compose.runtime.DisposableEffectResult
import app.pdf2.PdfPageKey

class PdfPageClickEffect(
    private val pageIndex: Int,
    private val scale: Float,
    private val pageDisposer: (PdfPageKey) -> Unit,
) : DisposableEffectResult {
    override fun dispose() { PdfPageKey(pageIndex, scale).also(pageDisposer::invoke) }
}
