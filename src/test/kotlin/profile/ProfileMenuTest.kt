package profile

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solvevia.banking.profile.screens.profile.ProfileFragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.resources.ids.StringIds
import app.webview2.WebViewFragmentArgs
import banking.card.details.CardDetails
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsFragment
import com.solvevia.banking.profile.screens.opensource.OpenSourceFragment
import com.solvevia.banking.profile.screens.opensource.OpenSourceViewModel
import androidx.navigation.NavDirections
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsDirections
import login.resetComposeMainDispatcher
import orders.awaitUntil
import settings.email.ChangeEmailFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import transfers.StandInServerTest
import java.net.HttpURLConnection
import java.net.URL

/**
 * The profile menu's rows, each tapped on the profile tab of the home graph with the signed-in
 * customer: the personal data, the open source licences (whose list the screen's view model reads
 * from the app's resource ordered by name) and the web pages, each at its address on the stand-in
 * server, the web banking's pages signed on there; the personal data screen's own ways out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileMenuTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetComposeMainDispatcher()

    private lateinit var host: NavHostFragment

    /** Taps the [index]th profile row labelled [label] and returns the entry it opens, the screen not yet shown. */
    private fun tapRow(label: Int, index: Int = 0): NavBackStackEntry {
        host = signedInHome()
        host.profileTab(app.getString(label)).requireView().click(app.getString(label), index)
        return host.navController.currentBackStackEntry!!
    }

    /** Taps the profile row labelled [label] and returns the screen it shows. */
    private fun openRow(label: Int): Fragment {
        tapRow(label)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment.let { it !is ProfileFragment && it?.view != null } }
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The web page that [entry] opens: its address and single sign-on. */
    private fun webPage(entry: NavBackStackEntry): WebViewFragmentArgs {
        assertEquals(R.id.profile_web_view, entry.destination.id)
        return WebViewFragmentArgs.fromBundle(entry.arguments!!)
    }

    /**
     * The page that the web view of the screen on top loads, once it loads it: its address, and the stand-in's answer to it
     * with the cookies that the web view holds for it.
     */
    private fun loadedPage(): Pair<Uri, Int> {
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() }
        }
        var url: String? = null
        awaitUntil { url = host.childFragmentManager.primaryNavigationFragment?.view?.webView()?.let { shadowOf(it).lastLoadedUrl }; url != null }
        // Robolectric's cookie store gives the Secure sign-on cookies to https addresses only; a web view sends them to localhost too.
        val cookies = CookieManager.getInstance().getCookie(url!!.replaceFirst("http:", "https:"))
        val answer = (URL(url).openConnection() as HttpURLConnection).apply { setRequestProperty("Cookie", cookies) }.responseCode
        return Uri.parse(url) to answer
    }

    @Test
    fun thePersonalDataRowOpensThePersonalData() {
        assertTrue(openRow(StringIds.profileSettings) is ProfileSettingsFragment)
    }

    @Test
    fun theOpenSourceRowOpensTheLicencesOrderedByName() {
        assertTrue(openRow(StringIds.legalOpenSource) is OpenSourceFragment)

        val viewModel = GlobalContext.get().get<OpenSourceViewModel>()
        viewModel.loadItems(app.resources)
        val items = viewModel.state.value.items
        assertEquals(items.map { it.name }.sorted(), items.map { it.name })
        val rxJava = items.single { it.name == "RxJava" }
        // A single line break in the resource's description reads as a space.
        assertEquals("Reactive Extensions for the JVM. Apache License 2.0", rxJava.formattedDescription())
    }

    @Test
    fun theReferFriendsRowOpensItsPageWithTheCustomersName() {
        val page = webPage(tapRow(StringIds.referFriends))
        assertEquals(app.getString(R.string.profile_referFriends), page.url)
        assertEquals("max@example.com", page.parameters!!.referFriendsDTO!!.email)
    }

    @Test
    fun theConsentsRowOpensTheConsentsPageSignedOn() {
        val page = webPage(tapRow(StringIds.legalConsents))
        assertEquals(app.getString(R.string.profile_consents, GlobalContext.get().get<CardDetails>().id), page.url)
        assertEquals(WebSsoMethod.WebBanking, page.webSsoMethod)

        // The web view signs on at the web banking on the bank's server with the session's id token and device secret.
        val (loaded, answer) = loadedPage()
        assertEquals(Uri.parse(app.getString(R.string.bank_server_base_url)).authority, loaded.authority)
        assertEquals("/sso/app", loaded.path)
        assertEquals(Uri.parse(page.url).path, loaded.getQueryParameter("url"))
        assertEquals(app.packageName, loaded.getQueryParameter("id"))
        assertEquals(HttpURLConnection.HTTP_OK, answer)
    }

    @Test
    fun theSecondPostboxRowOpensTheWebPostboxSignedOn() {
        val page = webPage(tapRow(StringIds.postbox, index = 1))
        assertEquals(app.getString(R.string.profile_postbox), page.url)
        assertEquals(WebSsoMethod.WebBanking, page.webSsoMethod)
    }

    @Test
    fun withoutTheDigitalAgentTheHelpRowOpensTheHelpPage() {
        server.store.getAsJsonObject("agentAccess").getAsJsonObject("access").addProperty("hasAccess", false)
        val page = webPage(tapRow(StringIds.help))
        assertEquals(app.getString(R.string.profile_help), page.url)
        assertEquals(WebSsoMethod.None, page.webSsoMethod)
    }

    @Test
    fun theWebDigitalAgentOpensItsAddressKeepingItsSession() {
        server.store.getAsJsonObject("agentAccess").getAsJsonObject("access").addProperty("frontendType", "nonNative")
        val page = webPage(tapRow(StringIds.digitalAgent))
        assertEquals(app.getString(R.string.profile_dki), page.url)
        assertEquals(WebSsoMethod.WebBanking, page.webSsoMethod)
        assertTrue(page.parameters!!.saveSession)
    }

    @Test
    fun thePersonalDataScreenOpensTheScreensThatChangeTheData() {
        val graph = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().let { activity ->
            NavController(activity).apply {
                navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
                navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
            }.navInflater.inflate(R.navigation.home_navigation)
        }
        fun screenOf(directions: NavDirections) =
            (graph.findNode(graph.getAction(directions.actionId)!!.destinationId) as FragmentNavigator.Destination).className
        val email = SettingsTypeData.Email("max@example.com", "email-1", SettingsTypeData.Intention.CHANGE)
        val toEmail = ProfileSettingsDirections.toChangeEmailFragment(email)

        assertEquals("$CUSTOMER_DETAILS.changeemail.ChangeEmailFragment", screenOf(toEmail))
        assertEquals(email, ChangeEmailFragmentArgs.fromBundle(toEmail.arguments).changeEmailArguments)
        assertEquals(
            "$CUSTOMER_DETAILS.taxinformation.TaxInformationFragment",
            screenOf(ProfileSettingsDirections.toTaxInformationFragment(TaxInformationUpdateContext.Default(null)))
        )
        assertEquals(
            "$CUSTOMER_DETAILS.changemobile.ChangeMobileNumberFragment",
            screenOf(ProfileSettingsDirections.toChangeMobileNumberFragment(SettingsTypeData.Mobile(intention = SettingsTypeData.Intention.ADD)))
        )
    }

    private companion object {
        const val CUSTOMER_DETAILS = "com.solvevia.banking.customerdetails.presentation"
    }
}
