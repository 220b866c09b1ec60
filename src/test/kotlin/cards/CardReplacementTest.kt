/*
 * Orders a replacement for a stolen credit card through CardReplacementViewModel in a signed-in
 * session. The test takes the session's only credit card from CardServices and builds the view
 * model from Koin with that card. It selects the reason STOLEN and submits. It then checks two
 * things: the view model's success state, and the card's status in the server's JSON store.
 */
package cards

import app.card.api.CardServices
import app.card.replacement.CardReplacementViewState.CardReplacementState
import app.scheduling.SchedulerProvider
import auth.SessionManager
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import fenroria.CardReplacementViewModel
import org.junit.Assert.assertEquals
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

/** Ordering a replacement card through the credit cards module's view model in a user session against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardReplacementTest : StandInServerTest() {

    @Before
    fun setUp() {
        // The assertions read the state straight after submitReplacement with no wait, so they
        // depend on these schedulers finishing the request on the test's own thread.
        loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
    }

    @Test
    fun stolenCreditCardIsBlockedAndReplaced() {
        val koin = GlobalContext.get()
        // single() fails the test if the session holds no credit card or more than one.
        val card = koin.get<CardServices>().cardService.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet().single()
        // The Koin parameters go in positionally (session key, card, a flag, a name), so their
        // order must match the view model's definition.
        val viewModel = koin.get<CardReplacementViewModel> { parametersOf("USER_SESSION", card, false, "Travel") }

        viewModel.selectReason(CardReplacementReason.STOLEN)
        viewModel.submitReplacement()

        assertEquals(CardReplacementState.Success(CardReplacementReason.STOLEN), viewModel.stateFlow.value.cardReplacementState)
        // The store keys cards by id, so the card fetched above is read back by its own id. A
        // category of "blocked" shows that the replacement also blocked the stolen card.
        val stored = server.store.getAsJsonObject("cards").getAsJsonObject(card.id.value)
        assertEquals("blocked", stored.getAsJsonObject("status").get("category").asString)
    }
}
