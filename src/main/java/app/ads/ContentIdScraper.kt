/*
 * Acts as an ad delegate that scrapes an entry id from each loaded ad. Once an ad loads, it reads
 * the ad web view's body HTML through JavaScript. It then passes the first data-contentful-entryid
 * value it finds to the callback. When nothing matches, the callback is not invoked.
 */
package app.ads

import com.ralnoro.ia.android.sdk.AdView as a_2
import com.ralnoro.ia.android.sdk.AdDelegate as c_2

class ContentIdScraper(private val callback: (String) -> Unit) : c_2() {

    companion object {
        /**
         * The lookbehind skips the attribute name, the equals sign and one further character. For
         * example, data-contentful-entryid='x1' yields x1.
         */
        private val entryIdPattern = Regex(
            pattern = """(?<=data-contentful-entryid=.")[A-Za-z0-9]*"""
        )
    }

    override fun onAdLoaded(ad: a_2) {
        super.onAdLoaded(ad)
        ad.webView.evaluateJavascript("(function(){return window.document.body.outerHTML})();") {
            val id = extractEntryId(
                html = it
            ) ?: return@evaluateJavascript

            callback(id)
        }
    }

    private fun extractEntryId(html: String): String? {
        return entryIdPattern.find(html)?.value
    }
}
