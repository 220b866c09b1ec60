/*
 * Groups three banner sets for the broker screen. It also offers one shared instance in which
 * every group is CommunicationBannerGroupItem.NO_BANNERS, for callers that have no banners to
 * show.
 */
package banner

import com.solvevia.banking.base.model.CommunicationBannerGroupItem

data class BrokerCommunicationBanners(
    val brokerPositionBanners: CommunicationBannerGroupItem,
    val brokerEducateBanners: CommunicationBannerGroupItem,
    val brokerTrendsBanners: CommunicationBannerGroupItem
) {
    companion object BannersFactory {
        private val EMPTY: BrokerCommunicationBanners = BrokerCommunicationBanners(
            brokerPositionBanners = CommunicationBannerGroupItem.NO_BANNERS,
            brokerEducateBanners = CommunicationBannerGroupItem.NO_BANNERS,
            brokerTrendsBanners = CommunicationBannerGroupItem.NO_BANNERS
        )

        /**
         * Returns the same private object on each call, so no new empty instance is created.
         */
        fun getEmpty(): BrokerCommunicationBanners = EMPTY
    }
}
