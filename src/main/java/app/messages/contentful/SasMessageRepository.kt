/*
 * Fetches one entry of the SAS message content type by its id when the Single is subscribed and
 * converts it with the parser. A failed request surfaces as the Single's error.
 */
package app.messages.contentful

import com.contentful.java.cda.CDAEntry
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.SasMessage
import io.reactivex.rxjava3.core.Single

class SasMessageRepository(
    private val client: ContentfulQueryFactory,
    private val parser: ContentfulParser
) {
    fun getSasMessage(entryId: String): Single<SasMessage> {
        return Single.fromCallable { querySasEntry(entryId) }
            .map { parser.toSasMessage(it) }
    }

    private fun querySasEntry(id: String): CDAEntry {
        return client.createQuery("dkbAppSASMessage").one(id)
    }
}
