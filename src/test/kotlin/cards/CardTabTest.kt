/*
 * Covers the home host's cards tab and the screens its card control page opens, with the app
 * signed in against the local BankServer. setUp builds a session Koin. openHome launches the home
 * activity from the intent that SplashActivity starts. openCardsTab switches the bottom bar to the
 * cards tab and builds a CardControlPageViewModel for one card from the tab's list. openFromTab
 * hands a CardAction to CardControlFragment.onCardItemClick and waits for the target screen. Each
 * test then drives that screen through its view model or Compose semantics and checks the server's
 * JSON store. navHost, koin and page are shared, so openHome must run before shown() is called.
 */
package cards

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.calrilio.letter.LetterLoadResult
import app.card.api.CardServices
import app.card.control.CardAction
import app.card.control.CardSelectionItem
import app.card.control.CardViewState
import app.base.Resource
import com.google.gson.JsonObject
import java.time.ZonedDateTime
import card.repository.CardRepository
import com.solvevia.banking.R
import com.solvevia.banking.creditcards.screens.girocard.GiroCardFragment
import com.solvevia.banking.api.card.internal.model.request.TypeFilter
import com.solvevia.banking.creditcards.screens.brimetix.PinLetterFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardActivationConsentFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationConfirmPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationInitPinFragment
import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationViewModel
import com.solvevia.banking.creditcards.screens.cardcontrol.CardControlFragment
import com.solvevia.banking.creditcards.screens.carddetails.CardDetailsFragment
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.creditcards.screens.cardsettings.CardSettingsFragment
import com.solvevia.banking.creditcards.screens.valralia.CountryControlFragment
import app.country.control.CountryControlOnlyGermanyItem
import com.solvevia.banking.api.card.model.CategoryControl
import com.solvevia.banking.splash.SplashActivity
import com.solvevia.banking.visaclicktopay.screens.registration.MelleNixRegistrationFragment
import com.solvevia.banking.visaclicktopay.screens.verification.MelleNixVerificationFragment
import model.EnrollmentUiState
import orders.awaitLaidOut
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
import transfers.blockSecondFactor
import transfers.sessionKoin
import org.robolectric.Shadows.shadowOf
import secure3d.cards.CardControlPageViewModel
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import com.solvevia.banking.base.ui.screens.customname.CustomNameFragment
import com.solvevia.banking.creditcards.screens.fenroria.CardReplacementFragment
import enrollment.EnrollmentItem
import googlepay.enrollment.GooglePayEnrollmentFragment
import login.resetComposeMainDispatcher
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import profile.click
import com.solvevia.banking.secure3d.domain.EnrollmentState
import com.solvevia.banking.secure3d.screens.enrollment.Secure3dEnrollmentFragment

/**
 * The cards tab of the home host (CardControlFragment, start of the cards graph) and the card
 * screens its control page opens, signed in on the enrolled device against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CardTabTest : StandInServerTest() {

    /**
     * Set in setUp from sessionKoin. The tests use it to build page view models and read services
     * inside the same signed-in session the app uses.
     */
    private lateinit var koin: Koin
    /**
     * A lateinit set only by openHome. Reading it earlier, for example through shown(), throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navHost: NavHostFragment
    /**
     * Stays null until openCardsTab sets it. openFromTab opens the tab only while it is null, so a
     * test that assigns it first (as the debit card activation does) keeps its own card's page.
     */
    private var page: CardControlPageViewModel? = null

    // The buttons show an endless progress indicator while they wait: paused, the choreographer
    // runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
        koin = sessionKoin(server, sessionProducts)
    }

    /**
     * The home host's primary navigation fragment, which is the screen on top. It can be null,
     * which the `is` checks inside the waits treat as "not there yet".
     */
    private fun shown(): Fragment? = navHost.childFragmentManager.primaryNavigationFragment

    /**
     * Gson returns the stored object itself, not a copy. Changes made through it before a screen
     * loads therefore change what the server later serves, and reads made through it see what the
     * app has written.
     */
    private fun card(id: String) = server.store.getAsJsonObject("cards").getAsJsonObject(id)

    /** Opens the home host as the splash does; it shows the home tab. */
    private fun openHome(): AppCompatActivity {
        // The splash is only created, not resumed. The intent it starts next names the home
        // activity, whose class is then loaded by name from the intent's component.
        val next = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).create().get()).nextStartedActivity
        // Class.forName gives a Class<*>, so the cast to Class<Activity> is unchecked. setup()
        // then creates, starts and resumes the home activity with the splash's own intent, extras
        // included.
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get() as AppCompatActivity
        // The nav host is looked up by the home module's id, not by the app module's R.
        navHost = home.supportFragmentManager.findFragmentById(com.solvevia.banking.home.R.id.nav_host_fragment) as NavHostFragment
        return home
    }

    /** Opens the home host and switches to the cards tab; returns the card's control page. */
    private fun openCardsTab(cardId: String = CARD): CardControlPageViewModel {
        val home = openHome()
        // The home tab shows first; the bottom bar's cards item switches to the cards graph.
        val bar = (home.requireViewById<ViewGroup>(com.solvevia.banking.home.R.id.nav_compose_view).getChildAt(0) as ViewRootForTest).semanticsOwner
        // The cards item is found by its visible label, taken from the home module's strings, so
        // the test follows the label rather than a tag.
        val label = home.getString(com.solvevia.banking.home.R.string.home_tab_cards)
        // Searches anew on each call because the bottom bar may not be composed yet. A node counts
        // only if it has both the label's text and a click action, so a plain text child is
        // skipped.
        fun cardsItem() = bar.rootSemanticsNode.all().firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Waits until the bottom bar's compose tree holds the item; invoking its action any
        // earlier would hit null.
        awaitUntil { cardsItem() != null }
        cardsItem()!!.config[SemanticsActions.OnClick].action!!.invoke()
        awaitUntil { shown() is CardControlFragment }
        val tab = shown() as CardControlFragment
        // The tab fills its list asynchronously, so the test waits until the wanted card appears.
        // single() below then fails if the id is listed twice.
        awaitUntil { tab.viewModel.cards.value.any { it is CardSelectionItem.NormalItem && it.cardId.value == cardId } }
        val item = tab.viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>().single { it.cardId.value == cardId }
        // The page view model comes from Koin with SESSION and the listed item rather than from
        // the tab, and is kept in page so that later openFromTab calls reuse it.
        return koin.get<CardControlPageViewModel> { parametersOf(SESSION, item) }.also { page = it }
    }

    /** Taps [action] on the card's control page of the cards tab (opened first if need be); returns the screen it leads to. */
    private inline fun <reified T : Fragment> openFromTab(action: CardAction): T {
        // Reuses the stored page, so several openFromTab calls within one test open the tab only
        // once.
        val onPage = page ?: openCardsTab()
        (shown() as CardControlFragment).onCardItemClick(action, onPage)
        // Because T is reified, the wait can check for the expected screen type. The cast below
        // throws if a different screen arrived instead.
        awaitUntil { shown() is T }
        return shown() as T
    }

    @Test
    fun newPinFromTheTabIsSetOnTheCardAndTheTabShowsAgain() {
        // The same PIN is entered on the first screen and on the confirmation, so the two match
        // and the flow completes.
        openFromTab<CardConfigurationInitPinFragment>(CardAction.OnChangeCardPin).viewModel.enterPin("2580")
        awaitUntil { shown() is CardConfigurationConfirmPinFragment }
        val confirm = shown()!!
        // The confirmation screen's view model is found by scanning its ViewModelStore for a
        // CardConfigurationViewModel. single() fails if there is none or more than one.
        confirm.viewModelStore.keys().mapNotNull { confirm.viewModelStore[it] }
            .filterIsInstance<CardConfigurationViewModel>().single().onPinEntered("2580")

        awaitUntil { shown() is CardControlFragment }
        // The finished PIN flow returns to the tab and leaves a pinHash on the stored card; the
        // server keeps no PIN in plain form here.
        assertTrue(card(CARD).has("pinHash"))
    }

    @Test
    fun theActiveCreditCardsCountriesRowOpensItsCountries() {
        openCardsTab()
        val tab = shown() as CardControlFragment
        val card = tab.viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>().single { it.cardId.value == CARD }
        // The countries row is checked on a card the tab shows as ACTIVE, which the assertion
        // confirms before any tap.
        assertEquals(CardViewState.ACTIVE, card.cardViewState)
        val countries = tab.getString(R.string.country_control)
        // awaitLaidOut keeps retrying the click until the row's text is laid out. runCatching
        // turns a click that finds no such text into false instead of an error.
        tab.awaitLaidOut { runCatching { tab.requireView().click(countries) }.isSuccess }

        awaitUntil { shown() is CountryControlFragment }
    }

    @Test
    fun lockSwitchedOnTheTabLocksTheCard() {
        val page = openCardsTab()
        (shown() as CardControlFragment).onCardItemClick(CardAction.OnToggleTemporaryBlock(true), page)

        // A block of the whole card is stored as the single category "all". getAsJsonArray gives
        // null until the first write, hence the safe call.
        awaitUntil { server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray(CARD)?.map { it.asString } == listOf("all") }
        assertTrue(page.pageState.value.temporaryBlock)
    }

    @Test
    fun giroCardItemOfTheTabLeadsToTheWebBankingsGiroCardPage() {
        openCardsTab()
        val tab = shown() as CardControlFragment
        // The giro card item is the last entry of the tab's list, after the normal card items.
        assertTrue(tab.viewModel.cards.value.last() is CardSelectionItem.GiroCardItem)
        // What the giro card item's tap calls.
        tab.showDetails()
        awaitUntil { shown() is GiroCardFragment }
        shown()!!.requireView().requireViewById<View>(R.id.cardView).performClick()

        // The giro card page's card view leads on to the card_web_view destination of the home
        // graph.
        awaitUntil { navHost.navController.currentDestination?.id == R.id.card_web_view }
    }

    @Test
    fun aCardBlockedMoreThan45DaysAgoIsNoLongerOfferedInTheTab() {
        // Gives the debit card a final block that began 46 days ago, one day past the 45 days the
        // test's name sets. The tab is opened only after this change, so its first read already
        // sees the block.
        card(DEBIT_CARD).add("status", JsonObject().apply {
            addProperty("category", "blocked"); addProperty("final", true); addProperty("since", ZonedDateTime.now().minusDays(46).toString())
        })
        openCardsTab()

        val offered = (shown() as CardControlFragment).viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>()
        // Only the credit card is left among the normal items, so the list equals exactly [CARD].
        assertEquals(listOf(CARD), offered.map { it.cardId.value })
    }

    @Test
    fun aCreditCardNotYetActivatedIsOfferedInTheTab() {
        // The bank sends no activation date for a card that isn't activated yet.
        card(CARD).remove("activationDate")
        openCardsTab()

        val offered = (shown() as CardControlFragment).viewModel.cards.value.filterIsInstance<CardSelectionItem.NormalItem>()
        // Without an activation date, the credit card must still appear among the tab's normal
        // items.
        assertTrue(offered.any { it.cardId.value == CARD })
    }

    @Test
    fun orderedDebitCardIsActivatedWithTheConsentAndItsFirstPin() {
        // page is set for the debit card before openFromTab, so openFromTab doesn't open the tab
        // again on the default credit card. For this card, which isn't active yet, the PIN action
        // leads to the activation consent rather than to the PIN entry.
        page = openCardsTab(DEBIT_CARD)
        val consent = openFromTab<CardActivationConsentFragment>(CardAction.OnChangeCardPin)
        // Continue waits for the consent switch.
        val root = ((consent.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner
        // The consent switch is found in the unmerged tree as the first node that has a toggleable
        // state. Its click action turns it on, which enables Continue.
        awaitUntil { root.unmergedRootSemanticsNode.all().any { SemanticsProperties.ToggleableState in it.config } }
        root.unmergedRootSemanticsNode.all().first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        clickTag(consent, "CardActivationConsent_continue_button")
        awaitUntil { shown() is CardConfigurationInitPinFragment }
        (shown() as CardConfigurationInitPinFragment).viewModel.enterPin("2580")
        awaitUntil { shown() is CardConfigurationConfirmPinFragment }
        val confirm = shown()!!
        confirm.viewModelStore.keys().mapNotNull { confirm.viewModelStore[it] }
            .filterIsInstance<CardConfigurationViewModel>().single().onPinEntered("2580")

        awaitUntil { shown() is CardControlFragment }
        // Activation moves the stored status category to "active" and stores the first PIN's hash
        // on the same card.
        assertEquals("active", card(DEBIT_CARD).getAsJsonObject("status").get("category").asString)
        assertTrue(card(DEBIT_CARD).has("pinHash"))
    }

    @Test
    fun pinLetterOrderedFromTheTabReturnsToIt() {
        val letter = openFromTab<PinLetterFragment>(CardAction.OnPinLetter).viewModel
        // refresh() sends the PIN letter order. The screen then returns to the tab and the
        // letter's actions settle on Idle.
        letter.refresh()

        awaitUntil { shown() is CardControlFragment }
        assertEquals(LetterLoadResult.Idle, letter.actions.value)
        // The bank applies the confirmed order when the cards are read next.
        koin.get<CardServices>().cardService.getCards(typeFilter = listOf(TypeFilter.CREDIT_CARD)).blockingGet()
        // The flag is present only after the card read above, since the bank applies the order on
        // that read.
        assertTrue(card(CARD).has("pinLetterOrdered"))
    }

    @Test
    fun pinLetterShowsTheCardsNameAndNumberOnTwoLines() {
        val letter = openFromTab<PinLetterFragment>(CardAction.OnPinLetter)
        // The Compose root is the first child of the fragment's view, and its semantics give the
        // texts.
        val root = (letter.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Collects the texts of every node under the card info item, so the name and number count
        // whether they sit on the item or on its children.
        fun texts() = root.semanticsOwner.unmergedRootSemanticsNode.all()
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "BrimeTix_cardInfo_item" }
            .flatMap { it.all() }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // measureAndLayoutForTest forces a layout on each poll, because the paused choreographer
        // doesn't lay the screen out by itself.
        awaitUntil { root.measureAndLayoutForTest(); texts().isNotEmpty() }

        // Name and masked number form a single text joined by a newline, which is how they end up
        // on two lines.
        assertTrue(texts().toString(), "Visa Credit Card\n•••• 1234" in texts())
    }

    @Test
    fun clickToPayRegistrationFromTheTabEnrollsTheCardAndReturns() {
        val check = openFromTab<MelleNixVerificationFragment>(CardAction.OnVisaMelleNix)
        // Continue is tapped only once the check reports NotEnrolled. The button leads to
        // registration only from that state.
        awaitUntil { check.stateViewModel.state.value == EnrollmentUiState.NotEnrolled }
        clickTag(check, "MelleNixNotEnrolled_continue_button")
        awaitUntil { shown() is MelleNixRegistrationFragment }
        val registration = (shown() as MelleNixRegistrationFragment).viewModel
        // enroll() waits until the registration data has loaded as Resource.Success; enrolling
        // earlier has no data to send.
        awaitUntil { registration.uiState.value is Resource.Success }
        registration.enroll()

        awaitUntil { shown() is CardControlFragment }
        assertTrue(koin.get<CardRepository>().isEnrolled(CARD).blockingGet())
        // Opening the verification screen again reuses page, and the check now reaches Enrolled
        // for the same card.
        val enrolled = openFromTab<MelleNixVerificationFragment>(CardAction.OnVisaMelleNix).stateViewModel
        awaitUntil { enrolled.state.value is EnrollmentUiState.Enrolled }
    }

    @Test
    fun cardDetailsFromTheTabShowTheSelectedCard() {
        val details = openFromTab<CardDetailsFragment>(CardAction.OnCardDetails).cardViewModel

        // The card is read only after loading has finished and items exist, so getCard() returns
        // the card that was picked in the tab.
        awaitUntil { !details.stateFlow.value.isContentLoading && details.stateFlow.value.items.isNotEmpty() }
        assertEquals(CARD, details.getCard()!!.id.value)
    }

    @Test
    fun cardDetailsWithABlockedSecondFactorLeadToTheAccountsOverview() {
        val details = openFromTab<CardDetailsFragment>(CardAction.OnCardDetails).cardViewModel
        awaitUntil { details.getCard() != null }
        // The second factor is blocked only after the card has loaded, so the credential load is
        // the only request that meets the block.
        blockSecondFactor(server)

        details.loadCredentials()

        // A blocked second factor sends the app out of the card details to the accounts overview.
        awaitUntil { shown() is AccountsOverviewFragment }
    }

    @Test
    fun cardSettingsFromTheTabSwitchOffContactless() {
        val settings = openFromTab<CardSettingsFragment>(CardAction.OnCardSettings).viewModel
        // The click waits until every switch is enabled, so it isn't tapped while the switches are
        // still disabled.
        awaitUntil { settings.state.value.items.all { it.isEnabled } }
        settings.onCategoryClicked(CategoryControl.CONTACTLESS)

        // Exactly "contactless" is then blocked on the credit card, the same rule the view model
        // test checks without any screen.
        awaitUntil { server.store.getAsJsonObject("cardCategoryControls").getAsJsonArray(CARD)?.map { it.asString } == listOf("contactless") }
    }

    @Test
    fun germanyOnlySwitchedOnTheCountryScreenBlocksTheOtherCountries() {
        val countries = openFromTab<CountryControlFragment>(CardAction.OnCountryControl)
        // The Germany-only switch is tapped only once its item is listed as enabled.
        awaitUntil { countries.viewModel.viewState.value.controls.any { it is CountryControlOnlyGermanyItem && it.isEnabled } }
        clickTag(countries, "ValraLia_germany_only_Switch")

        // Turning on Germany-only stores the other countries as blocked on the card. France
        // ("FRA") is checked as one of them.
        awaitUntil { server.store.getAsJsonObject("cardCountryControls").getAsJsonArray(CARD)?.any { it.asString == "FRA" } == true }
    }

    @Test
    fun stolenCardReplacedFromTheTabIsBlocked() {
        val replacement = openFromTab<CardReplacementFragment>(CardAction.OnReplaceCard)
        replacement.viewModel.selectReason(CardReplacementReason.STOLEN)
        // The primary button asks for confirmation in an AlertDialog. Its positive button, tapped
        // next, sends the replacement.
        clickTag(replacement, "FenroRia_button_primary")
        // If no dialog comes, the timeout is turned into an AssertionError that reports the latest
        // dialog and the view model's state.
        runCatching { awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog } }
            .onFailure { throw AssertionError("no dialog: ${ShadowDialog.getLatestDialog()} ${replacement.viewModel.stateFlow.value}") }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitUntil { shown() is CardControlFragment }
        assertEquals("blocked", card(CARD).getAsJsonObject("status").get("category").asString)
        // The blocked card's followUpCardId names a new stored card, which has a masked number of
        // its own.
        assertTrue(card(card(CARD).get("followUpCardId").asString).has("maskedPan"))
    }

    @Test
    fun cardRenamedOnItsDetailsHasTheNewNameOnTheServer() {
        val details = openFromTab<CardDetailsFragment>(CardAction.OnCardDetails)
        awaitUntil { details.cardViewModel.stateFlow.value.items.isNotEmpty() }

        // The name row comes first.
        clickTag(details, "CardDetails_listItem_listItem")
        // The name row opens CustomNameFragment, where the new name is set through the view model.
        awaitUntil { shown() is CustomNameFragment }
        val rename = shown() as CustomNameFragment
        rename.viewModel.updateName("Travel card")
        // The button's click reads the name that the screen shows: wait until it shows the new one.
        val field = ((rename.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner
        awaitUntil {
            field.unmergedRootSemanticsNode.all().filter { it.config.getOrNull(SemanticsProperties.TestTag) == "CustomName_name_textField" }
                .flatMap { it.all() }.any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Travel card" }
        }
        clickTag(rename, "CustomName_apply_button")

        awaitUntil { shown() is CardDetailsFragment }
        // The server keeps one display-settings entry for the user; single() fails if there are
        // none or several.
        val settings = server.store.getAsJsonObject("productDisplaySettings").entrySet().single().value.asJsonObject
        // The name is stored under the credit cards of productSettings, in the entry whose
        // productId is the card's id.
        val named = settings.getAsJsonObject("productSettings").getAsJsonArray("creditCards").map { it.asJsonObject }
            .single { it.get("productId").asString == CARD }
        // The whole settings object serves as the failure message, so a mismatch shows what was
        // actually stored.
        assertEquals(settings.toString(), "Travel card", named.getAsJsonObject("attributes").get("name").asString)
    }

    @Test
    fun walletEnrolmentFromTheTabAddsTheCardToTheWallet() {
        val wallet = openFromTab<GooglePayEnrollmentFragment>(CardAction.OnGooglePay(null))
        clickTag(wallet, "GooglePayEnrollment_button_button-enroll")
        // The first button starts the enrolment and is replaced by the wallet's pay button. That
        // second button is tapped only once it shows.
        awaitUntil { wallet.viewModel.viewState.value.button is EnrollmentItem.GPayButtonItem }
        clickTag(wallet, "GooglePayEnrollment_gpay_button")

        // After the pay button, the screen offers to open the wallet. The server then holds one
        // enrolment for the card, with status "card-provided".
        awaitUntil { wallet.viewModel.viewState.value.button is EnrollmentItem.BaseButtonItem.OpenWalletButtonItem }
        val enrollment = server.store.getAsJsonObject("xpayEnrollments").entrySet().single().value.asJsonObject
        assertEquals(CARD, enrollment.get("cardId").asString)
        assertEquals("card-provided", enrollment.get("status").asString)
    }

    @Test
    fun secure3dSetUpFromTheTabEnrollsTheUsersCards() {
        val enrolment = openFromTab<Secure3dEnrollmentFragment>(CardAction.OnSecure3d)

        // Opening the screen enrolls the user's own cards.
        awaitUntil { enrolment.viewModel.uiState.value.enrollmentState?.enrollmentStatus is EnrollmentState.Enrolled }
        // The enrolment is also stored on the card itself, as secure3dEnrolled set to true.
        assertTrue(card(CARD).get("secure3dEnrolled").asBoolean)
    }

    private companion object {
        /**
         * The session key passed to the Koin parameters of the page view model, next to the card
         * item.
         */
        const val SESSION = "USER_SESSION"
        /**
         * Card ids as they are stored under "cards" on the server; CARD is the default card that
         * openCardsTab and openFromTab pick.
         */
        const val CARD = "card-credit-1"
        const val DEBIT_CARD = "card-debit-1"
    }
}
