/*
 * Resolves the profile and customer details view models from the app's Koin graph and drives them
 * against the test server. setUp adds the missing core bindings, points the digital agent,
 * self-service and customer clients at the local server, and declares the signed-in user in a
 * USER_SESSION scope. Each test then gets a view model, feeds it inputs, and checks its state, its
 * LiveData effects, or the server's JSON store. Everything that comes back asynchronously is
 * polled with the private await, which turns the main looper between checks. Tests that need a
 * full sign-in first switch the scheduler provider to deviceSchedulers.
 */
package customer

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import app.di4.UserIdentifier
import app.selfservice.SelfServiceApiConfig
import app.selfservice.SelfServiceModule
import app.selfservice.SelfServiceProvider
import app.text3.ofValue
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.customerdetails.domain.NamedCountry
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.TaxResidencyResult
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.EditTaxResidencyViewModel
import resources2.StringIds
import app.feature.toggle.FeatureFlags
import app.product.SessionTokenStore
import app.renbetec.DigitalAgentApiConfig
import app.renbetec.DigitalAgentFactory
import app.renbetec.DigitalAgentProvider
import app.scheduling.SchedulerProvider
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.api.customer.model.personalinformation.ActivityStatus
import com.solvevia.banking.profile.screens.profile.model.ProfileHeaderItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLegalItem
import com.solvevia.banking.profile.screens.profile.model.ProfileLabelItem
import app.elrono.AccessLevel
import menu.action.MenuAction
import app.settings2.ProfileSettingsEditItem
import app.settings2.ProfileSettingsItem
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.presentation.changeemail.ChangeEmailViewModel
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsViewModel
import personal.info.ProfileStore
import taxinformation.TaxInformationViewModel
import taxinformation3.TaxInformationEffect
import transfers.StandInServerTest
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice
import app.mobilenumber.change.MobileNumberEffect
import changemobile.ChangeMobileNumberViewModel
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.customerdetails.presentation.selralor.EmploymentEvent
import com.solvevia.banking.customerdetails.presentation.selralor.EditEmploymentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import profile.ProfileViewModel
import app.network.errors.ErrorMappingCallAdapterFactory
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import tracking.MemoryPreferences

/**
 * The profile tab and the customer details through the app's Koin modules: the profile list is
 * built from the customer's data on the stand-in server, and a tax residency is only taken once the
 * server has checked it; the digital agent is offered as the bank grants access to it.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileModuleTest : StandInServerTest() {

    /**
     * The port of the app's configured bank URL, reused for every client bound in setUp so that
     * all of them reach the same server.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    /**
     * A getter rather than a stored value, so each access reads whatever Koin context is current
     * at that moment.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // What the session and the core API provide in the app, where the app's modules don't yet.
        loadKoinModules(module {
            // The module lambda runs as module() is called, so these null checks see the graph as
            // it stands in setUp, and each binding is added only if the app has not declared one.
            if (koin.getOrNull<PreferenceStorage>() == null) single<PreferenceStorage> { MemoryPreferences() }
            if (koin.getOrNull<SessionTokenStore>() == null) single { SessionTokenStore(get()) }
            if (koin.getOrNull<FeatureFlags>() == null) single { FeatureFlags() }
            // Unlike the three above, the schedulers and the three API clients below are declared
            // unconditionally on every setUp.
            single<SchedulerProvider> { trampolineSchedulers }
            single<DigitalAgentProvider> {
                // The digital agent client gets the default test HTTP services, without the
                // error-mapping adapter that the two clients below receive.
                DigitalAgentFactory.create(DigitalAgentApiConfig("http://localhost:$port/digital-agent/", "1.0"), testHttpServices())
            }
            single<SelfServiceProvider> {
                SelfServiceModule.createProvider(SelfServiceApiConfig("http://localhost:$port/selfservice/"), testHttpServices(ErrorMappingCallAdapterFactory.createDefault()))
            }
            single<CustomerServiceProvider> {
                CustomerServices.createCustomerService(CustomerApiConfig("http://localhost:$port/customers/"), testHttpServices(ErrorMappingCallAdapterFactory.createDefault()))
            }
        })
        // The signed-in user, as the session manager declares them in the session scope.
        (koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION")))
            .declare(UserIdentifier("max"), secondaryTypes = emptyList())
    }

    @Test
    fun theProfileGreetsTheCustomerFromTheServerData() {
        // The session scope id is handed to the view model's definition as its parameter.
        val viewModel = koin.get<ProfileViewModel> { parametersOf("USER_SESSION") }

        // The user name stays null until the profile data has arrived, so waiting for it returns
        // the first fully loaded state.
        val state = await { viewModel.state.value.takeIf { it.userName != null } }
        assertEquals("Max Mustermann", state.userName)
        assertEquals(ActivityStatus.ACTIVE, state.activityStatus)
        // The list's first item must be the header that carries the full name.
        assertEquals("Max Mustermann", (state.items.first() as ProfileHeaderItem).fullName)
        assertTrue(state.items.filterIsInstance<ProfileLegalItem>().isNotEmpty())
        // The customer details come from the customer details module's session-wide combiner.
        assertEquals("max@example.com", viewModel.getReferFriendsDTO().email)
    }

    @Test
    fun withoutAccessToTheDigitalAgentTheProfileOffersHelp() {
        // The store is edited before the view model exists, so its first load already reads
        // hasAccess as false.
        server.store.getAsJsonObject("agentAccess").getAsJsonObject("access").addProperty("hasAccess", false)
        val viewModel = koin.get<ProfileViewModel> { parametersOf("USER_SESSION") }

        val state = await { viewModel.state.value.takeIf { it.userName != null } }
        // With access turned off, the state must report NO_ACCESS, and the label items below must
        // offer help instead of either digital agent action.
        assertEquals(AccessLevel.NO_ACCESS, state.digitalAgentAccessType)
        val actions = state.items.filterIsInstance<ProfileLabelItem>().map { it.action }
        assertTrue(MenuAction.OnHelpClick in actions)
        assertTrue(actions.none { it is MenuAction.OnNativeDigitalAgentClick || it == MenuAction.OnDigitalAgentClick })
    }

    @Test
    fun theProfileTabOfTheHomeGraphGreetsTheCustomer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment and dialog navigators are registered so that inflating the home graph can
        // resolve its destinations of both kinds.
        val navController = NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = navController.navInflater.inflate(R.navigation.home_navigation)
        // The profile tab sits inside the nested profile graph, so it is looked up in two steps; a
        // wrong type fails the cast.
        val tab = (graph.findNode(R.id.profile) as NavGraph).findNode(R.id.profile_tab) as FragmentNavigator.Destination
        assertEquals(ProfileFragment::class.java.name, tab.className)

        val screen = ProfileFragment()
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }

        // A depth-first search through the unmerged semantics tree: it returns the first node in
        // pre-order whose test tag matches, or null when none does.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == "Profile_greeting_user_name_text") node
            else node.children.firstNotNullOfOrNull { find(it) }
        val name = await {
            // The Compose root is the ComposeView's first child, and the search is retried until
            // the greeting node appears.
            find(((screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        }
        // The Text property is a list of annotated strings, which joinToString joins with ", "; a
        // single entry yields just the name.
        assertEquals("Max Mustermann", name.config[SemanticsProperties.Text].joinToString { it.text })
    }

    @Test
    fun aTaxResidencyIsCheckedByTheServerBeforeItIsTaken() {
        // Default(null) is the update context this test uses for the tax residency screen.
        val viewModel = koin.get<EditTaxResidencyViewModel> { parametersOf(TaxInformationUpdateContext.Default(null)) }
        val results = mutableListOf<TaxResidencyResult>()
        // observeForever collects every event, so results holds them in the order they were sent.
        viewModel.events.observeForever { results += it }
        val germany = NamedCountry("Deutschland".ofValue(), "DE", "DEU", "+49")

        // Without a country, the check stops at the country and reports the empty-value error,
        // whatever the tax ID.
        viewModel.validate(null, "12345678901")
        assertEquals(StringIds.data_update_error_empty, await { viewModel.state.value.countryError })

        viewModel.validate(germany, "123")
        // A three-digit ID with a country gets past the country check and is refused by the
        // server's ID check.
        assertEquals(StringIds.errorMessage, await { viewModel.state.value.taxIdError })

        viewModel.validate(germany, "12345678901")
        // On success, the alpha-3 code from NamedCountry's third argument is used: Germany with
        // 12345678901 continues as TaxInformation("12345678901", "DEU").
        assertEquals(TaxResidencyResult.Continue(TaxInformation("12345678901", "DEU")), await { results.lastOrNull() })
    }

    @Test
    fun aNewEmailAddressFromTheSettingsIsKeptOnceConfirmed() {
        // Replaces the scheduler provider before signing in, for this test only.
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        signInOnEnrolledDevice(koin, server)
        val settings = koin.get<ProfileSettingsViewModel>()
        // Re-reads the settings state on every call: it waits for an OnResult state, then keeps
        // only the edit items whose action carries email data.
        fun emails() = await { (settings.state.value as? ProfileSettingsViewModel.State.OnResult)?.items }
            .filterIsInstance<ProfileSettingsEditItem>()
            .mapNotNull { ((it.action as? ProfileSettingsItem.ProfileSettingsAction.EditAction)?.settingsTypeData as? SettingsTypeData.Email) }
        // single() fails unless exactly one email entry is present.
        val email = emails().single()
        assertEquals("max@example.com", email.currentEmail)

        val change = koin.get<ChangeEmailViewModel> { parametersOf(email) }
        val effects = mutableListOf<ChangeEmailViewModel.ViewEffect>()
        change.effects.observeForever { effects += it }
        // The new address is entered first, then confirmed; the screen navigates to the success
        // page once the change goes through.
        change.handleEvent(ChangeEmailViewModel.ViewEvent.OnInputChanged("max.neu@example.com"))
        change.handleEvent(ChangeEmailViewModel.ViewEvent.Confirm)
        assertEquals(
            ChangeEmailViewModel.ViewEffect.OnNavigate(ChangeEmailViewModel.ViewEffect.NavDestination.TO_EMAIL_SUCCESS),
            await { effects.lastOrNull() }
        )

        // The settings list shows the new address once the profile is read again.
        koin.get<ProfileStore>().getProfile().blockingGet()
        // Waits until the entry shows an address other than the old one, since the list can still
        // show the old one after the refetch.
        assertEquals("max.neu@example.com", await { emails().singleOrNull()?.currentEmail?.takeIf { it != email.currentEmail } })
    }

    @Test
    fun anAddedTaxResidencyIsOnlySavedWhenConfirmed() {
        // Same setup as the email test: switch the schedulers, then sign in on the enrolled
        // device.
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        signInOnEnrolledDevice(koin, server)
        val viewModel = koin.get<TaxInformationViewModel> { parametersOf(TaxInformationUpdateContext.Default(null)) }
        val effects = mutableListOf<TaxInformationEffect>()
        viewModel.events.observeForever { effects += it }
        // Waits for the residencies to finish loading before editing them.
        await { viewModel.state.value.takeIf { !it.isLoadingResidencies } }
        // The first argument is null here, so the residency is added rather than replacing an
        // existing one.
        viewModel.replaceResidency(null, TaxInformation("AT12345", "AUT"))

        viewModel.save()
        // The check is made at once, without await: saving before confirmation must emit no effect
        // at all.
        assertTrue(effects.isEmpty())

        viewModel.setConfirmed(true)
        viewModel.save()
        assertEquals(TaxInformationEffect.Success, await { effects.lastOrNull() })
        // The server's list then holds the earlier DEU entry followed by the added AUT one,
        // compared by calraTor in that order.
        assertEquals(
            listOf("DEU", "AUT"),
            koin.get<CustomerServiceProvider>().getCustomerService().getTaxInformation().blockingGet().map { it.calraTor }
        )
    }

    @Test
    fun anUnchangedMobileNumberGoesNowhere() {
        // The mobile data for a CHANGE intention, which is then submitted with no field edited.
        val mobile = SettingsTypeData.Mobile(
            isSmsLegiNumber = true, callNumber = "1234567", areaNumber = "170", phoneId = "phone-1",
            countryCode = "+49", currentCountryIsoCode = "DEU", intention = SettingsTypeData.Intention.CHANGE,
        )
        val viewModel = koin.get<ChangeMobileNumberViewModel> { parametersOf(mobile) }
        val effects = mutableListOf<MobileNumberEffect>()
        viewModel.events.observeForever { effects += it }

        viewModel.submitChanges()
        // The submit must emit exactly one effect, NavigateBack, and start no process on the
        // server; the safe call and isNullOrEmpty also cover a store with no customerProcesses
        // object.
        assertEquals(MobileNumberEffect.NavigateBack, effects.single())
        assertTrue(server.store.getAsJsonObject("customerProcesses")?.entrySet().isNullOrEmpty())
    }

    @Test
    fun aChangedEmploymentIsSavedOnTheServer() {
        // The view model starts from the employment as the server currently stores it.
        val employment = koin.get<CustomerServiceProvider>().getCustomerService().getEmployment().blockingGet()
        val viewModel = koin.get<EditEmploymentViewModel> { parametersOf(employment) }
        val events = mutableListOf<EmploymentEvent>()
        viewModel.eventsLiveData.observeForever { events += it }

        viewModel.onPositionSelected(EmploymentPosition.STUDENT)
        viewModel.onSubmit()
        assertEquals(EmploymentEvent.ShowMessage, await { events.lastOrNull() })
        val saved = server.store.getAsJsonObject("customer").getAsJsonObject("employment")
        // The server stores the position in lower case: STUDENT arrives as student.
        assertEquals("student", saved.get("employmentType").asString)
    }

    /** Waits for what arrives from the server, running the main looper meanwhile. */
    private fun <T : Any> await(value: () -> T?): T {
        // Up to 100 tries, each advancing the main looper by 50 ms and then sleeping 20 ms of real
        // time; that is at most 5 s of looper time and 2 s of sleep before the wait times out.
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // The first non-null value ends the wait and is returned.
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("Timed out")
    }
}
