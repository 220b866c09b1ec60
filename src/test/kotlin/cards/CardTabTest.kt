package cards

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.calrilio.letter.LetterLoadResult
import app.card.api.CardServices
import app.card.control.CardAction
import app.card.control.CardSelectionItem
import app.base.Resource
import card.repository.CardRepository
import com.solvevia.banking.R
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.creditcards.screens.brimetix.BrimeTixFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationConfirmPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationInitPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationViewModel
import com.solvevia.banking.creditcards.screens.cardcontrol.CardControlFragment
import com.solvevia.banking.creditcards.screens.carddetails.CardDetailsFragment
import com.solvevia.banking.creditcards.screens.cardsettings.CardSettingsFragment
import com.solvevia.banking.creditcards.screens.valralia.ValraLiaFragment
import app.country.control.ValraLiaOnlyGermanyItem
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.splash.SplashActivity
import com.solvevia.banking.visaclicktopay.screens.registration.MelleNixRegistrationFragment
import com.solvevia.banking.visaclicktopay.screens.verification.MelleNixVerificationFragment
import model.EnrollmentUiState
import orders.awaitUntil
import orders.sessionProducts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest
import transfers.sessionKoin
import org.robolectric.Shadows.shadowOf
import secure3d.cards.CardControlPageViewModel

/**
 * The cards tab of the home host (CardControlFragment, start of the cards graph) and the card
 * screens its control page opens, signed in on the enrolled device against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardTabTest : StandInServerTest() {

    private lateinit var koin: Koin
    private lateinit var navHost: NavHostFragment

    @Before
    fun setUp() {
        koin = sessionKoin(server, sessionProducts)
    }

    private fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    /** Taps the composed node of [fragment]'s screen that carries [tag], once it is shown. */
    private fun clickTag(fragment: Fragment, tag: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val root = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        fun tagged() = root.semanticsOwner.unmergedRootSemanticsNode.all().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        awaitUntil { tagged().isNotEmpty() }
        tagged().single().config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun card(id: String) = server.store.getAsJsonObject("cards").getAsJsonObject(id)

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
        awaitUntil { shown() is MelleNixVerificationFragment }
        val check = shown() as MelleNixVerificationFragment
        awaitUntil { check.stateViewModel.state.value == EnrollmentUiState.NotEnrolled }
        clickTag(check, "MelleNixNotEnrolled_continue_button")
        awaitUntil { shown() is MelleNixRegistrationFragment }
        val registration = (shown() as MelleNixRegistrationFragment).viewModel
        awaitUntil { registration.uiState.value is Resource.Success }
        registration.enroll()

        awaitUntil { shown() is CardControlFragment }
        assertTrue(koin.get<CardRepository>().isEnrolled(CARD).blockingGet())
        (shown() as CardControlFragment).onCardItemClick(CardAction.OnVisaMelleNix, page)
        awaitUntil { shown() is MelleNixVerificationFragment }
        val enrolled = (shown() as MelleNixVerificationFragment).stateViewModel
        awaitUntil { enrolled.state.value is EnrollmentUiState.Enrolled }
    }

    @Test
    fun cardDetailsFromTheTabShowTheSelectedCard() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnCardDetails, page)
        awaitUntil { shown() is CardDetailsFragment }
        val details = (shown() as CardDetailsFragment).cardViewModel

        awaitUntil { !details.stateFlow.value.isContentLoading && details.stateFlow.value.items.isNotEmpty() }
        assertEquals(CARD, details.getCard()!!.id.value)
    }

    @Test
    fun cardSettingsFromTheTabSwitchOffContactless() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnCardSettings, page)
        awaitUntil { shown() is CardSettingsFragment }
        val settings = (shown() as CardSettingsFragment).viewModel
        awaitUntil { settings.state.value.items.all { it.isEnabled } }
        settings.onCategoryClicked(CategoryControl.CONTACTLESS)

        awaitUntil { server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray(CARD)?.map { it.asString } == listOf("contactless") }
    }

    @Test
    fun germanyOnlySwitchedOnTheCountryScreenBlocksTheOtherCountries() {
        val (tab, page) = openCardsTab()

        tab.onCardItemClick(CardAction.OnValraLia, page)
        awaitUntil { shown() is ValraLiaFragment }
        val countries = shown() as ValraLiaFragment
        awaitUntil { countries.viewModel.viewState.value.controls.any { it is ValraLiaOnlyGermanyItem && it.isEnabled } }
        clickTag(countries, "ValraLia_germany_only_Switch")

        awaitUntil { server.store.getAsJsonObject("cardCountryControls").getAsJsonArray(CARD)?.any { it.asString == "FRA" } == true }
    }

    private companion object {
        const val SESSION = "USER_SESSION"
        const val CARD = "card-credit-1"
    }
}
