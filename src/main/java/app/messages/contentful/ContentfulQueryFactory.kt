/*
 * Builds a fetch query for entries of one content type, choosing the locale from the device
 * language. German ("de", any country) gives de-DE and every other language gives en-US. The
 * client comes from the builder for the given environment key, which defaults to
 * CONTENTFUL_QA_ENVIRONMENT.
 */
package app.messages.contentful

import app.contentful.ContentfulClientFactory
import broker.storage.PreferenceKey
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.FetchQuery
import java.util.Locale

class ContentfulQueryFactory(private val builder: ContentfulClientFactory) {

    fun createQuery(
        contentType: String,
        environment: PreferenceKey = PreferenceKey.CONTENTFUL_QA_ENVIRONMENT
    ): FetchQuery<CDAEntry> {
        val lang = if (Locale.getDefault().language == "de") "de-DE" else "en-US"
        return builder.createClient(environment).fetch(CDAEntry::class.java).withContentType(contentType).withLocale(lang)
    }
}
