package profile

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import chargeback.awaitOnMain
import chargeback.nodes
import chargeback.tap
import chargeback.type
import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.changelandline.ChangeLandlineNumberFragment
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsFragment
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.Fragment
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest

/**
 * The landline number of the personal data screen: a number the app's rules refuse goes nowhere,
 * a valid one with its extension is kept at the bank once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeLandlineTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @Test
    fun aChangedLandlineNumberIsKeptAtTheBank() {
        signedInSession()
        val host = homeGraphHost()
        host.navController.navigate(R.id.phoneChangeResultDestination)
        awaitOnMain { host.childFragmentManager.primaryNavigationFragment is ProfileSettingsFragment }
        val settings = host.childFragmentManager.primaryNavigationFragment as ProfileSettingsFragment
        val landlineRow = settings.getString(R.string.profile2_settings_personal_details_phone_landline)
        settings.awaitLaidOut { settings.shows(landlineRow) }
        settings.requireView().click(landlineRow)
        awaitOnMain { host.childFragmentManager.primaryNavigationFragment is ChangeLandlineNumberFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as ChangeLandlineNumberFragment
        fun phone() = server.store.getAsJsonObject("customer").getAsJsonObject("profile").getAsJsonArray("phoneNumbers")
            .map { it.asJsonObject }.single { it.get("phoneId").asString == "phone-2" }

        screen.type("ChangeLandlineNumber_phoneNumber_textInput", "30 1234")
        screen.tap("ChangeLandlineNumber_change_button")
        val notValid = screen.getString(R.string.data_update_message_landline_not_valid)
        screen.awaitLaidOut { screen.shows(notValid) }
        assertTrue(screen.shows(notValid))
        assertEquals("7654321", phone().get("callNumber").asString)

        screen.type("ChangeLandlineNumber_phoneNumber_textInput", "301234")
        screen.tap("ChangeLandlineNumber_expand_button")
        screen.awaitLaidOut { screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "ChangeLandlineNumber_extension_textInput" }.isNotEmpty() }
        screen.type("ChangeLandlineNumber_extension_textInput", "12")
        screen.tap("ChangeLandlineNumber_change_button")
        awaitOnMain { host.childFragmentManager.primaryNavigationFragment is ProfileSettingsFragment }
        assertEquals(listOf("+49", "301234", "12"), listOf("countryCode", "callNumber", "extension").map { phone().get(it).asString })
    }

    private fun Fragment.shows(text: String) =
        nodes { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.isNotEmpty()
}
