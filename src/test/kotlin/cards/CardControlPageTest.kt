package cards

import app.broker.format.AmountFormatter
import app.broker.format.PerformanceFormatter
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.card.control.ViewEffect
import app.scheduling.SchedulerProvider
import auth.SessionManager
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import com.solvevia.banking.R
import org.junit.Assert.assertEquals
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
import secure3d.cards.CardControlPageViewModel
import secure3d.cards.SecureCardsViewModel
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/**
 * The card list of the card control tab and the temporary lock of a card's page, through the view
 * models of the app's credit cards module in a user session, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardControlPageTest : StandInServerTest() {

    @Before
    fun setUp() {
        // Work runs at once on the test's thread, while timers (the 5 s timeout of the product types
        // request) wait on their own; the product list's formatter belongs to the broker module, not
        // yet in the build.
        loadKoinModules(module {
            factory<SchedulerProvider> { inlineSchedulers }
            factory { PerformanceFormatter(AmountFormatter()) }
        })
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
    }

    private val inlineSchedulers = object : SchedulerProvider by trampolineSchedulers {
        override val ioScheduler: Scheduler = Schedulers.from(Runnable::run)
    }

    private fun listed(cards: SecureCardsViewModel) =
        cards.cards.value.filterIsInstance<CardSelectionItem.NormalItem>().single { it.cardId.value == CARD }

    private fun stored() =
        server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray(CARD).map { it.asString }

    @Test
    fun lockToggleLocksTheCardAndUnlocksIt() {
        val koin = GlobalContext.get()
        val cards = koin.get<SecureCardsViewModel> { parametersOf(SESSION) }
        val unlocked = listed(cards)
        val page = koin.get<CardControlPageViewModel> { parametersOf(SESSION, unlocked) }
        assertFalse(page.pageState.value.temporaryBlock)

        page.toggleAllCategories()

        assertEquals(listOf("all"), stored())
        assertTrue(page.pageState.value.temporaryBlock)
        assertEquals(
            ViewEffect.SuccessEffect(R.string.darktheme_card_detail_temporary_block_snack_text_blocked),
            page.sheetStateFlow.value.viewEffect,
        )
        // The card list shows the lock and hands the page the locked card.
        val locked = listed(cards)
        assertEquals(CardViewState.TEMPORARY_BLOCKED_BY_USER, locked.cardViewState)
        page.updateCardItem(locked)

        page.toggleAllCategories()

        assertEquals(emptyList<String>(), stored())
        assertFalse(page.pageState.value.temporaryBlock)
        assertEquals(unlocked.cardViewState, listed(cards).cardViewState)
    }

    private companion object {
        const val SESSION = "USER_SESSION"
        const val CARD = "card-credit-1"
    }
}
