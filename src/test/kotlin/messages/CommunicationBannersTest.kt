/*
 * Checks, through the banner repository taken from the Koin graph that the base class sets up,
 * that the accounts overview gets three banners in a fixed order with their action types, and that
 * dismissing the last one removes it from the next fetch.
 */
package messages

import app.messages.contentful.CommunicationBannerRepository
import com.solvevia.banking.base.messages.domain.MessageActionType
import com.solvevia.banking.base.messages.domain.MessageTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest

/**
 * The communication banners as the app's messages module builds them: the banners of one screen
 * from the content service, and a dismissed banner stays away.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationBannersTest : StandInServerTest() {

    @Test
    fun theOverviewGetsItsBannersUntilOneIsDismissed() {
        val koin = GlobalContext.get()
        val repository = koin.get<CommunicationBannerRepository>()

        val banners = repository.getBanners(MessageTarget.ACCOUNTS_OVERVIEW).blockingGet()
        assertEquals(listOf("banner-mfa-locked", "banner-card-offer", "banner-overview-promo"), banners.map { it.id })
        assertEquals(listOf(MessageActionType.MFA_LOCKED, MessageActionType.URL, MessageActionType.MODAL), banners.map { it.messageType })

        // The dismissal gets a dependency resolved from Koin by type; the second fetch must then
        // leave out only this banner and keep the order of the other two.
        banners.last().markAsDismissed(koin.get())

        assertEquals(listOf("banner-mfa-locked", "banner-card-offer"), repository.getBanners(MessageTarget.ACCOUNTS_OVERVIEW).blockingGet().map { it.id })
    }
}
