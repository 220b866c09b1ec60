/*
 * Maintenance notice texts, a flag that disables trading, and related versions.
 */
package app.messages

import compose.Keep2
import com.solvevia.banking.base.messages.domain.VersionRelation

@Keep2
data class BrokerMaintenanceMessage(
    val title: String?,
    val message: String?,
    val disableTrading: Boolean,
    val versionRelation: List<VersionRelation>
)
