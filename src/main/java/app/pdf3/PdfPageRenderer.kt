/*
 * Renders PDF pages on demand into a shared page cache keyed by page index and scale, and exposes
 * the cache contents as a stream. The cache is checked when renderPage is subscribed, not when it
 * is called: a hit completes at once, and a miss renders the page and stores it. removePage evicts
 * one entry only when its Completable is subscribed.
 */
package app.pdf3

import android.util.Size
import app.pdf2.PdfDocument as PdfDocument2
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.CompletableSource as h_2
import io.reactivex.rxjava3.core.Observable as z_2
import compose.Keep2
import io.reactivex.rxjava3.functions.Function as o_2
import pdfcache.PdfPageCache

@Keep2
class PdfPageRenderer(
  private val renderPdfUseCase: PdfRenderUseCase,
  private val pdfPageCache: PdfPageCache,
) {

  val cachedPages: z_2<Map<PdfPageKey, PdfPage>> = pdfPageCache.pagesObservable

  fun renderPage(
    pdfDocument: PdfDocument2,
    pageIndex: Int,
    viewportSize: Size,
    scale: Float
  ): b_2 =
    b_2.defer { renderPageIfMissing(pageIndex, scale, pdfDocument, viewportSize) }

  fun removePage(pageKey: PdfPageKey): b_2 = b_2.fromAction { evictPage(pageKey) }

  // Pages already in the cache for this index and scale are not rendered again.
  private fun renderPageIfMissing(pageIndex: Int, scale: Float, pdfDocument: PdfDocument2, viewportSize: Size): h_2 {
    // The same page at two scales is two separate entries, for example index 3 at scale 1 and at
    // scale 2.
    val pageKey = PdfPageKey(pageIndex, scale)
    if (pdfPageCache.findPage(pageKey) == null) {
      return renderPdfUseCase.renderPageAsync(pdfDocument, pageIndex, viewportSize, scale)
        .flatMapCompletable(PageCacheWriter(pageKey))
    }
    return b_2.complete()
  }

  private fun evictPage(pageKey: PdfPageKey) {
    pdfPageCache.removePage(pageKey)
  }

  private inner class PageCacheWriter(private val pageKey: PdfPageKey) :
    o_2<PdfPage, h_2> {
    override fun apply(page: PdfPage): h_2 {
      // The check and the write are separate steps, so two subscriptions that both start before
      // this write both see a miss and both render.
      pdfPageCache.putPage(pageKey, page)
      return b_2.complete()
    }
  }
}
