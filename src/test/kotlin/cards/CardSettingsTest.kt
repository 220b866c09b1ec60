/*
 * Runs the card settings' CategoryControlViewModel in a signed-in session against the server. Each
 * test builds the view model for the session's single card of one type and clicks one category. It
 * then compares the view model's switch states with the list of blocked categories that the server
 * stores for that card. The credit card accepts the change. The debit card is refused, and that
 * refusal leaves every switch off and disabled.
 */
package cards

import app.card.api.CardServices
import app.scheduling.SchedulerProvider
import auth.SessionManager
import cardsettings.CategoryControlViewModel
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.api.card.model.CategoryControl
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
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/** The card settings (category controls) through the credit cards module's view model in a user session against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardSettingsTest : StandInServerTest() {

    @Before
    fun setUp() {
        loadKoinModules(module {
            factory<SchedulerProvider> { trampolineSchedulers }
        })
        GlobalContext.get().get<SessionManager>().startSession("anna.berger")
    }

    /**
     * Fetches the session's single card of the given type (single() fails on zero or several) and
     * builds the view model from Koin with the session key and that card. The declared return type
     * fixes the generic type of koin.get.
     */
    private fun viewModel(type: TypeFilter): CategoryControlViewModel {
        val koin = GlobalContext.get()
        val card = koin.get<CardServices>().cardService.getCards(typeFilter = listOf(type)).blockingGet().single()
        return koin.get { parametersOf("USER_SESSION", card) }
    }

    /**
     * The server keeps one array per card id under cardCategoryControls, listing the blocked
     * category names. An empty array means nothing is blocked.
     */
    private fun stored(cardId: String) =
        server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray(cardId).map { it.asString }

    @Test
    fun switchingOffContactlessBlocksItOnTheCard() {
        val viewModel = viewModel(TypeFilter.CREDIT_CARD)
        // Before any click, every switch starts checked and enabled, which means no category is
        // blocked.
        assertTrue(viewModel.state.value.items.all { it.isChecked && it.isEnabled })

        viewModel.onCategoryClicked(CategoryControl.CONTACTLESS)

        // Switching contactless off adds "contactless" to the blocked list. A checked switch
        // stands for an allowed category, so the blocked list and the switches run opposite to
        // each other.
        assertEquals(listOf("contactless"), stored("card-credit-1"))
        val contactless = viewModel.state.value.items.single { it.categoryControl == CategoryControl.CONTACTLESS }
        assertFalse(contactless.isChecked)
        assertTrue(viewModel.state.value.items.all { it.isEnabled })
    }

    @Test
    fun refusedChangeDisablesTheSwitches() {
        // The debit card is not active yet: the server refuses its controls.
        val viewModel = viewModel(TypeFilter.DEBIT_CARD)

        viewModel.onCategoryClicked(CategoryControl.ONLINE_SHOPPING)

        // The refused change stores nothing for the debit card, and the view model turns every
        // switch off and disables it, rather than showing the attempted change.
        assertEquals(emptyList<String>(), stored("card-debit-1"))
        assertTrue(viewModel.state.value.items.none { it.isChecked || it.isEnabled })
    }
}
