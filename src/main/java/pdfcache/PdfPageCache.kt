/*
 * Keeps up to 25 PDF pages in an LRU cache and publishes a snapshot map after each put or remove.
 * Subscribers get the latest map at once, starting with an empty one. findPage updates recency but
 * publishes nothing.
 */
package pdfcache

import android.util.LruCache as ApiLevelBase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.pdf2.PdfPage
import app.pdf2.PdfPageKey

class PdfPageCache {

    /**
     * Adding a 26th page evicts the least recently used one during put, so the snapshot that
     * follows no longer contains it.
     */
    private val pages = ApiLevelBase<PdfPageKey, PdfPage>(MAX_CACHED_PAGES)

    private val pagesSubject: BehaviorSubject<Map<PdfPageKey, PdfPage>> = BehaviorSubject.createDefault(emptyMap())

    /**
     * hide() stops callers from pushing values into the subject.
     */
    val pagesObservable: Observable<Map<PdfPageKey, PdfPage>> = pagesSubject.hide()

    private fun publishSnapshot() {
        // snapshot() returns a copy in access order, so later cache changes do not alter maps that
        // were already emitted.
        pagesSubject.onNext(pages.snapshot())
    }

    fun removePage(pageKey: PdfPageKey) {
        pages.remove(pageKey)
        publishSnapshot()
    }

    fun findPage(pdfPageKey: PdfPageKey): PdfPage? {
        return pages[pdfPageKey]
    }

    fun putPage(pageKey: PdfPageKey, pdfPage: PdfPage) {
        pages.put(pageKey, pdfPage)
        publishSnapshot()
    }

    companion object {
        private const val MAX_CACHED_PAGES = 25
    }
}
