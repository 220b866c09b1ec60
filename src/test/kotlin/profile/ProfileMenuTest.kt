package profile

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.resources.ids.ViewIds
import app.webview2.WebViewFragmentArgs
import com.solvevia.banking.base.web.webview.WebViewFragment
import com.solvevia.banking.base.web.webview.model.WebSsoMethod
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.opensource.OpenSourceFragment
import com.solvevia.banking.profile.screens.opensource.OpenSourceViewModel
import com.solvevia.banking.profile.screens.profile.ProfileDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.customerdetails.domain.SettingsTypeData
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsDirections
import settings.email.ChangeEmailFragmentArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The profile menu's ways out in the home graph: the open source licences of its legal menu, whose
 * list the screen's view model reads from the app's resource ordered by name, and its web pages.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The app's home navigation graph, as the host's fragment navigator reads it. */
    private fun homeGraph() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().let { activity ->
        NavController(activity).apply {
            navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }.navInflater.inflate(R.navigation.home_navigation)
    }

    @Test
    fun theProfileOpensTheLicencesOrderedByName() {
        val graph = homeGraph()
        val destination = graph.findNode(ProfileDirections.toFirstStaticPage().actionId) as FragmentNavigator.Destination
        assertEquals(ViewIds.firstStaticPage, destination.id)
        assertEquals(OpenSourceFragment::class.java.name, destination.className)

        val viewModel = GlobalContext.get().get<OpenSourceViewModel>()
        viewModel.loadItems(app.resources)

        val items = viewModel.state.value.items
        assertEquals(items.map { it.name }.sorted(), items.map { it.name })
        val rxJava = items.single { it.name == "RxJava" }
        // A single line break in the resource's description reads as a space.
        assertEquals("Reactive Extensions for the JVM. Apache License 2.0", rxJava.formattedDescription())
    }

    @Test
    fun theProfilesWebPagesOpenInTheWebViewWithTheirAddress() {
        val graph = homeGraph()
        val help = app.getString(R.string.profile_help)
        val directions = ProfileDirections.toWebView(help, WebSsoMethod.None)

        val destination = graph.findNode(directions.actionId) as FragmentNavigator.Destination
        assertEquals(WebViewFragment::class.java.name, destination.className)
        val args = WebViewFragmentArgs.fromBundle(directions.arguments)
        assertEquals(help, args.url)
        assertEquals(WebSsoMethod.None, args.webSsoMethod)
    }

    @Test
    fun thePersonalDataScreenOpensTheScreensThatChangeTheData() {
        val graph = homeGraph()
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
