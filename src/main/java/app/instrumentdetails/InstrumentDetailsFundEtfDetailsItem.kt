/*
 * Builds title-and-subtitle rows that describe a fund or ETF from its key figures: issuer,
 * domicile and replication method. fromKeyFigures uses the private extension helpers to read and
 * format each value by key figures subtype. It then decides whether each row exists and passes the
 * non-null rows through applyPositions. Each row can be copied with a different group position
 * while its texts stay the same.
 */
package app.instrumentdetails

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.text3.Text
import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.ReplicationMethod
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import ui.listitem.GroupPosition
import ui.listitem.PositionedCopyable
import ui.listitem.applyPositions

@z_2(parameters = 0)
data class InstrumentDetailsFundEtfDetailsItem(
    val title: Text,
    val subtitle: Text,
    override val groupPosition: GroupPosition = GroupPosition.LAST
) : PositionedCopyable<InstrumentDetailsFundEtfDetailsItem>, InstrumentDetailsItem {

    override fun copy(position: GroupPosition): InstrumentDetailsFundEtfDetailsItem = copy(groupPosition = position)

    companion object KeyFiguresFactory {

        fun fromKeyFigures(keyFigures: KeyFigures?): List<InstrumentDetailsFundEtfDetailsItem>? {
            // Stocks and absent figures give null, not an empty list. Any other subtype goes on.
            // One that is neither EtfKeyFigures nor FundKeyFigures ends up as an empty list.
            if (keyFigures == null || keyFigures is StockKeyFigures) return null

            // Only ETFs get a replication row when the method is missing; funds never show one.
            val isEtf = keyFigures is EtfKeyFigures
            val issuer = keyFigures.issuerText()
            val domicile = keyFigures.domicileText()
            val replicationMethod = keyFigures.replicationMethodText()

            // issuer is null only for subtypes other than EtfKeyFigures and FundKeyFigures, since
            // those two fall back to a dash.
            val issuerItem = issuer?.let {
                InstrumentDetailsFundEtfDetailsItem(
                    Text.Res(ResourceIds.issuerTitle),
                    Text.Value(it)
                )
            }

            val domicileItem = domicile?.let {
                InstrumentDetailsFundEtfDetailsItem(
                    Text.Res(ResourceIds.domicileTitle),
                    Text.Value(it)
                )
            }

            // ETFs always show the replication method row, with a dash when it is unknown
            val replicationMethodItem = replicationMethod.takeIf { it != null }?.let {
                InstrumentDetailsFundEtfDetailsItem(
                    Text.Res(ResourceIds.replicationMethodTitle),
                    it
                )
            } ?: if (isEtf) {
                InstrumentDetailsFundEtfDetailsItem(
                    Text.Res(ResourceIds.replicationMethodTitle),
                    Text.Value("–")
                )
            } else null

            // Rows keep the order issuer, domicile, replication method. For example, a fund with
            // an issuer but no domicile gives two rows: the issuer, then a domicile row with a
            // dash. An ETF with no replication method gives three rows, the last showing a dash.
            return listOfNotNull(issuerItem, domicileItem, replicationMethodItem)
                .applyPositions()
        }

        // A missing issuer on a fund or ETF becomes a dash, so its row still appears.
        private fun KeyFigures.issuerText(): String? = when (this) {
            is EtfKeyFigures -> issuer ?: "–"
            is FundKeyFigures -> issuer ?: "–"
            else -> null
        }

        private fun KeyFigures.domicileText(): String? = when (this) {
            is EtfKeyFigures -> domicile ?: "–"
            is FundKeyFigures -> domicile ?: "–"
            else -> null
        }

        // Gives null for non-ETFs and for ETFs without a method. An ETF whose method is not one of
        // the three mapped values shows a dash.
        private fun KeyFigures.replicationMethodText(): Text? =
            (this as? EtfKeyFigures)?.replicationMethod?.let {
                when (it) {
                    ReplicationMethod.FULL -> Text.Res(ResourceIds.replicationMethodFull)
                    ReplicationMethod.SYNTHESIZED -> Text.Res(ResourceIds.replicationMethodSynthesized)
                    ReplicationMethod.SAMPLING -> Text.Res(ResourceIds.replicationMethodSampling)
                    else -> Text.Value("–")
                }
            }
    }
}
