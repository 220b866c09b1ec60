/*
 * Banner list events, each also a ListRow: open a given banner item, or start a search.
 */
package communication.banner.state

import listing.ListRow
import com.solvevia.banking.base.model.CommunicationBannerListItem
import compose.Keep

sealed interface BannerEvent : ListRow {
    @Keep
    data class BannerOpen(val item: CommunicationBannerListItem) : BannerEvent
    @Keep
    data object Search : BannerEvent
}
