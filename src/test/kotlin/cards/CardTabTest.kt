package cards

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.calrilio.letter.LetterLoadResult
import app.card.api.CardServices
import app.card.control.CardAction
import app.card.control.CardSelectionItem
import app.base.Resource
import app.scheduling.SchedulerProvider
import card.repository.CardRepository
import auth.SessionManager
import com.solvevia.banking.R
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.creditcards.screens.brimetix.BrimeTixFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationConfirmPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationInitPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationViewModel
import com.solvevia.banking.creditcards.screens.cardcontrol.CardControlFragment
import com.solvevia.banking.splash.SplashActivity
import com.solvevia.banking.visaclicktopay.screens.registration.MelleNixRegistrationFragment
import orders.awaitUntil
import orders.sessionProducts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import secure3d.cards.CardControlPageViewModel
import transfers.StandInBank
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice

/**
 * The cards tab of the home host (CardControlFragment, start of the cards graph) and the card
 * screens its control page opens, signed in on the enrolled device against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardTabTest {

    private val bank = StandInBank()
    private val koin get() = GlobalContext.get()
    private lateinit var navHost: NavHostFragment

    @Before
    fun setUp() {
        loadKoinModules(listOf(sessionProducts, module { factory<SchedulerProvider> { deviceSchedulers } }))
        signInOnEnrolledDevice(koin, bank.server)
        koin.get<SessionManager>().startSession("anna.berger")
    }

    @After
    fun tearDown() {
        stopKoin()
        bank.stop()
    }

    private fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    private fun card(id: String) = bank.server.store.getAsJsonObject("cards").getAsJsonObject(id)

    /** Opens the home host as the splash does and switches to the cards tab; returns the card's control page. */
    private fun openCardsTab(): Pair<CardControlFragment, CardControlPageViewModel> {
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as AppCompatActivity
        navHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.navigate(R.id.cards)
        shadowOf(Looper.getMainLooper()).idle()
        val tab = shown() as CardControlFragment
        awaitUntil { tab.viewModel.cards.value.any { it is CardSelectionItem.NormalItem && it.cardId.value == CARD } }
        val item = tab.viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>().single { it.cardId.value == CARD }
        return tab to koin.get { parametersOf(SESSION, item) }
    }

    @Test
    fun newPinFromTheTabIsSetOnTheCardAndTheTabShowsAgain() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnChangeCardPin, page)
        awaitUntil { shown() is CardConfigurationInitPinFragment }
        (shown() as CardConfigurationInitPinFragment).viewModel.enterPin("2580")
        awaitUntil { shown() is CardConfigurationConfirmPinFragment }
        val confirm = shown()!!
        confirm.viewModelStore.keys().mapNotNull { confirm.viewModelStore[it] }
            .filterIsInstance<CardConfigurationViewModel>().single().onPinEntered("2580")

        awaitUntil { shown() is CardControlFragment }
        assertTrue(card(CARD).has("pinHash"))
    }

    @Test
    fun pinLetterOrderedFromTheTabReturnsToIt() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnCalriLioLetter, page)
        awaitUntil { shown() is BrimeTixFragment }
        val letter = (shown() as BrimeTixFragment).viewModel
        letter.refresh()

        awaitUntil { shown() is CardControlFragment }
        assertEquals(LetterLoadResult.Idle, letter.actions.value)
        // The bank applies the confirmed order when the cards are read next.
        koin.get<CardServices>().cardService.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet()
        assertTrue(card(CARD).has("pinLetterOrdered"))
    }

    @Test
    fun clickToPayRegistrationFromTheTabEnrollsTheCardAndReturns() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnVisaMelleNix, page)
        awaitUntil { shown() is MelleNixRegistrationFragment }
        val registration = (shown() as MelleNixRegistrationFragment).viewModel
        awaitUntil { registration.uiState.value is Resource.Success }
        registration.enroll()

        awaitUntil { shown() is CardControlFragment }
        assertTrue(koin.get<CardRepository>().isEnrolled(CARD).blockingGet())
    }

    private companion object {
        const val SESSION = "USER_SESSION"
        const val CARD = "card-credit-1"
    }
}
