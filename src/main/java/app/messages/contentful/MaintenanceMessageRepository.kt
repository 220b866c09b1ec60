/*
 * Fetches every entry of the maintenance content type when the Single is subscribed. It passes the
 * whole array to the parser, which builds one MaintenanceMessage, and query failures arrive as the
 * Single's error.
 */
package app.messages.contentful

import com.contentful.java.cda.CDAArray
import com.solvevia.banking.base.messages.domain.ContentfulParser
import com.solvevia.banking.base.messages.domain.MaintenanceMessage
import io.reactivex.rxjava3.core.Single

class MaintenanceMessageRepository(
    private val client: ContentfulQueryFactory,
    private val parser: ContentfulParser
) {
    fun getMaintenanceMessage(): Single<MaintenanceMessage> {
        return Single.fromCallable { queryMaintenance() }
            .map { parser.toMaintenanceMessage(it) }
    }

    private fun queryMaintenance(): CDAArray {
        return client.createQuery("dkbAppMaintenance").all()
    }
}
