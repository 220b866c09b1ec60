package profile

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.resources.ids.StringIds
import chargeback.nodes
import chargeback.tap
import chargeback.type
import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.changelandline.ChangeLandlineNumberFragment
import com.solvevia.banking.customerdetails.presentation.changemobile.ChangeMobileNumberFragment
import com.solvevia.banking.customerdetails.presentation.profilesettings.ProfileSettingsFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import androidx.fragment.app.Fragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transfers.StandInServerTest

/**
 * The phone numbers of the personal data screen, opened from the profile tab of the home host that the splash
 * opens: a number the app's rules refuse goes nowhere, a valid one (a landline with its extension) is kept at the
 * bank once confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneNumberTest : StandInServerTest() {

    /** Signs in, opens the personal data screen from the profile tab and taps its row [row]; returns the home host and the screen the row opened. */
    private inline fun <reified T : Fragment> openPhoneRow(row: Int): Pair<NavHostFragment, T> {
        val host = signedInHome()
        val personal = host.getString(StringIds.profileSettings)
        host.profileTab(personal).requireView().click(personal)
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? ProfileSettingsFragment)?.view != null }
        val settings = host.childFragmentManager.primaryNavigationFragment as ProfileSettingsFragment
        val label = settings.getString(row)
        settings.awaitLaidOut { settings.shows(label) }
        settings.requireView().click(label)
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? T)?.view != null }
        val screen = host.childFragmentManager.primaryNavigationFragment as T
        screen.awaitLaidOut { screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("_phoneNumber_textInput") == true }.isNotEmpty() }
        return host to screen
    }

    private fun phone(id: String) = server.store.getAsJsonObject("customer").getAsJsonObject("profile").getAsJsonArray("phoneNumbers")
        .map { it.asJsonObject }.single { it.get("phoneId").asString == id }

    /** The screen whose test tags start with [tag] refuses [number] with [message]; the bank keeps phone [id]'s number. */
    private fun Fragment.refuses(tag: String, number: String, message: Int, id: String) {
        val kept = phone(id).get("callNumber").asString
        type("${tag}_phoneNumber_textInput", number)
        tap("${tag}_change_button")
        awaitLaidOut { shows(getString(message)) }
        assertEquals(kept, phone(id).get("callNumber").asString)
    }

    @Test
    fun aChangedLandlineNumberIsKeptAtTheBank() {
        val (host, screen) = openPhoneRow<ChangeLandlineNumberFragment>(R.string.profile2_settings_personal_details_phone_landline)
        screen.refuses("ChangeLandlineNumber", "30 1234", R.string.data_update_message_landline_not_valid, "phone-2")

        screen.type("ChangeLandlineNumber_phoneNumber_textInput", "301234")
        screen.tap("ChangeLandlineNumber_expand_button")
        screen.awaitLaidOut { screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "ChangeLandlineNumber_extension_textInput" }.isNotEmpty() }
        screen.type("ChangeLandlineNumber_extension_textInput", "12")
        screen.tap("ChangeLandlineNumber_change_button")
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is ProfileSettingsFragment }
        assertEquals(listOf("+49", "301234", "12"), listOf("countryCode", "callNumber", "extension").map { phone("phone-2").get(it).asString })
    }

    @Test
    fun aChangedMobileNumberIsKeptAtTheBank() {
        val (host, screen) = openPhoneRow<ChangeMobileNumberFragment>(R.string.profile2_settings_personal_details_phone_mobile)
        screen.refuses("ChangeMobileNumber", "170 9876543", R.string.mobileNumberNotValid, "phone-1")

        screen.type("ChangeMobileNumber_phoneNumber_textInput", "1709876543")
        screen.tap("ChangeMobileNumber_change_button")
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is ProfileSettingsFragment }
        assertEquals(listOf("+49", "DEU", "1709876543"), listOf("countryCode", "country", "callNumber").map { phone("phone-1").get(it).asString })
    }

    private fun Fragment.shows(text: String) =
        nodes { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.isNotEmpty()
}
