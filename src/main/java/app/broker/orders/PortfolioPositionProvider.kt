/*
 * Maps one account's portfolio stream to the positions for a single ISIN. Plain-custody positions
 * come first, then those with neither a block nor a characteristic, then all others.
 */
package app.broker.orders

import app.broker.mapping.hasNoBlock
import app.broker.mapping.hasNoCharacteristic
import app.broker.mapping.isPlainCustody
import broker.service.PortfolioLoader
import com.solvevia.banking.api.broker.model.legacybroker.Custody
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.core.model.common.Id

class PortfolioPositionProvider(private val portfolioRepository: PortfolioLoader) {
    fun getPositionsByIsin(accountId: Id, isin: String) = portfolioRepository.observeOne(accountId).map { filterByIsin(it.positions, isin) }

    private fun filterByIsin(positions: List<Position>, isin: String) = positions.filter { it.instrument.identifiers.isin == isin }
        .sortedWith(PositionCustodyComparator)

    /**
     * sortedWith is stable, so positions with equal rank keep the order they had in the portfolio.
     */
    private object PositionCustodyComparator : Comparator<Position> {
        override fun compare(a: Position, b: Position) = custodyRank(a.custody).compareTo(custodyRank(b.custody))

        // The first matching branch wins, so a plain-custody position ranks 1 even if the second
        // test also holds. A custody that fails hasNoBlock ranks 3.
        private fun custodyRank(custody: Custody): Int = when {
            custody.isPlainCustody() -> 1
            custody.hasNoBlock() && custody.hasNoCharacteristic() -> 2
            else -> 3
        }
    }
}
