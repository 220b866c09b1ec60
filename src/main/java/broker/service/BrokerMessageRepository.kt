/*
 * Loads broker notices from Contentful: kill-switch maintenance messages and typed informational
 * messages. Each public method runs the query inside Single.fromCallable, so the network call
 * happens on subscription and not when the method is called. It then takes every entry of the
 * result array, converts the entries of the matching content type with a private mapper, and
 * finally filters or picks from them. Kill switches are narrowed to Android entries and to those
 * whose version relation versionValidator accepts for the running app.
 */
package broker.service

import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAEntry
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.VersionValidator
import com.solvevia.banking.broker.data.model.ContentfulMessage
import com.solvevia.banking.broker.data.model.ContentfulMessage.Type
import app.messages.contentful.ContentfulQueryFactory
import io.reactivex.rxjava3.core.Single
import app.messages.BrokerMaintenanceMessage

class BrokerMessageRepository(private val client: ContentfulQueryFactory, private val parser: ContentfulParser, private val versionValidator: VersionValidator) {

    fun getKillSwitches(): Single<List<BrokerMaintenanceMessage>> {
        return Single.fromCallable { client.createQuery("dkbAppBrokerKillSwitch").all() }
            .map(CDAArray::entries)
            .map { it.values }
            .map(this::toKillSwitches)
            .map { it.filter { message -> versionValidator.matchesVersion(message.versionRelation) } }
    }

    /**
     * Returns the first message whose type equals the argument. If none matches, the Single fails
     * with the IllegalStateException raised by error(), so callers get an error signal and not a
     * null.
     */
    fun getMessageByType(type: Type): Single<ContentfulMessage> {
        return Single.fromCallable { client.createQuery("dkbAppBroker") }
            .map { it.all().entries().values }
            .map(this::toMessages)
            .map {
                it.firstOrNull { typedMessage ->
                    typedMessage.type == type
                } ?: error("No message with type $type")
            }
    }

    /**
     * Keeps only entries of the broker message content type. Each entry's type field is turned
     * into the Type enum through Type.fromValue before its ContentfulMessage is built.
     */
    private fun toMessages(entries: Iterable<CDAEntry>): List<ContentfulMessage> {
        return entries
            .filter { it.contentType().id() == "dkbAppBroker" }
            .map { match ->
                val type = match.getField<String>("type").let { Type.fromValue(it) }
                val title = match.getField<String>("title")
                val message = match.getField<String>("message")
                ContentfulMessage(type, title, message)
            }
    }

    private fun toKillSwitches(entries: Iterable<CDAEntry>): List<BrokerMaintenanceMessage> {
        return entries
            .filter { it.contentType().id() == "dkbAppBrokerKillSwitch" }
            .filter { it.getField<List<String>>("platform").contains("android") }
            .map { match ->
                val title = match.getField<String>("title")
                val message = match.getField<String>("message")
                val disableTrading = match.getField<Boolean>("disableTrading")
                // The raw versionRelation field is handed to the parser; its result is what the
                // version filter in getKillSwitches checks afterwards.
                val versionRelation = parser.toVersionRelation(match.getField("versionRelation"))
                BrokerMaintenanceMessage(title, message, disableTrading, versionRelation)
            }
    }
}
