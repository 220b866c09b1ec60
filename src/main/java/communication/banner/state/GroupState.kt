/*
 * Display states of a banner group: loading, error, empty with an optional group item, or content
 * holding a list of ListItem rows.
 */
package communication.banner.state

import adapter.ListItem
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import compose.Keep

sealed interface GroupState {
    @Keep
    data object Loading : GroupState
    @Keep
    data class Empty(
        val communicationBannerGroupItem: CommunicationBannerGroupItem? = null
    ) : GroupState
    @Keep
    data object Error : GroupState
    @Keep
    data class Content(
        val investmentPlans: List<ListItem>
    ) : GroupState
}
