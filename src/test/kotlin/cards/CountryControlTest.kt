/*
 * Checks that switching a card to Germany-only use rewrites the server's stored block list for
 * that card: other countries become blocked, Germany stays open and an existing region block is
 * kept. The view model comes from Koin with the card id and a display name, after setUp has
 * supplied its scheduler and country name resolver.
 */
package cards

import app.banking.cache.CardRepository
import app.country.control.CountryControlOnlyGermanyItem
import app.product.CountryNameResolver
import app.scheduling.SchedulerProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.creditcards.screens.valralia.CountryControlViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/** The countries a card may be used in, through the credit cards module's view model against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CountryControlTest : StandInServerTest() {

    @Before
    fun setUp() {
        // The country names come from the customer details module, not yet in the build.
        loadKoinModules(module {
            factory<SchedulerProvider> { trampolineSchedulers }
            // Both get() calls resolve from the modules already loaded, and the factory makes a
            // new resolver for each lookup.
            factory { CountryNameResolver(CardRepository(get()), get()) }
        })
    }

    /**
     * single() fails unless exactly one Germany-only item is among the view state's controls.
     */
    private fun germany(viewModel: CountryControlViewModel) =
        viewModel.viewState.value.controls.filterIsInstance<CountryControlOnlyGermanyItem>().single()

    @Test
    fun germanyOnlyBlocksEveryOtherCountryAndKeepsTheOtherBlocks() {
        val viewModel = GlobalContext.get().get<CountryControlViewModel> { parametersOf(Id(CARD), "Visa Credit") }

        viewModel.onGermanyToggled(germany(viewModel))

        // The stored controls are read straight from the server's store under the card's id, as
        // plain strings.
        val stored = server.store.getAsJsonObject("cardCountryControls").getAsJsonArray(CARD).map { it.asString }
        assertTrue("FRA" in stored)
        assertFalse("DEU" in stored)
        assertTrue("europe" in stored)
    }

    private companion object {
        const val CARD = "card-credit-1"
    }
}
