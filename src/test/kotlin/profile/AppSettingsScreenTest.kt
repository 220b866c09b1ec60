package profile

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import app.consent2.OptInConsentConfig
import app.resources.ids.StringIds
import broker.texts
import broker.storage.PreferenceStorage
import cards.clickTag
import chargeback.nodes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.solvevia.banking.R
import com.solvevia.banking.profile.screens.appsettings.AppSettingsFragment
import fenbevex.FenbeVexService
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import transfers.customerMfaMethods
import transfers.StandInServerTest

/**
 * The app settings, opened by the profile tab's row in the home graph: its rows lead on to the
 * screens they name, its biometrics switch turns confirming with biometrics on, and its
 * notification switches set the notifications of this device's registration at the bank.
 */
@RunWith(RobolectricTestRunner::class)
class AppSettingsScreenTest : StandInServerTest() {

    /**
     * The host comes back with the screen so that tests can read the destination it navigates to.
     */
    private fun openAppSettings(): Pair<NavHostFragment, AppSettingsFragment> {
        val host = signedInHome()
        return host to host.appSettings()
    }

    @Test
    fun theLinkedDevicesRowOpensTheLinkedDevices() {
        val (host, screen) = openAppSettings()

        screen.requireView().click(screen.getString(StringIds.settingsLinkedDevices))
        // Idling the main looper runs the navigation the click posted before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.profile_linked_devices, host.navController.currentDestination?.id)
    }

    @Test
    fun anotherLinkedDevicesMenuButtonOpensItsSheet() {
        // The extra seal_one method is added before the settings open, so the linked devices list
        // loads two devices.
        val methods = customerMfaMethods(server)
        methods.add(JsonObject().apply {
            addProperty("id", "seal-one-old-phone")
            addProperty("methodType", "seal_one")
            addProperty("deviceName", "Old phone")
            addProperty("preferredDevice", false)
        })
        val (host, screen) = openAppSettings()
        // This device is the main one, so the old phone's menu button opens its sheet.
        methods.map { it.asJsonObject }.filter { it.get("deviceName")?.asString == "Test phone" }.forEach { it.addProperty("preferredDevice", true) }
        // asJsonObject hands back the stored objects themselves, so the addProperty calls above
        // change the store in place before the row is tapped.
        screen.requireView().click(screen.getString(StringIds.settingsLinkedDevices))
        // The wait ends once any screen other than the settings is on top and has a view.
        awaitUntil { host.childFragmentManager.primaryNavigationFragment.let { it !is AppSettingsFragment && it?.view != null } }

        clickTag(host.childFragmentManager.primaryNavigationFragment!!, "ObraTro_defaultItem_view", "Old phone")

        assertEquals(R.id.profile_linked_device_dialog, host.navController.currentDestination?.id)
    }

    @Test
    fun theBiometricsSwitchTurnsBiometricsOn() {
        val (_, screen) = openAppSettings()
        val device = GlobalContext.get().get<FenbeVexService>()

        screen.requireView().click(screen.getString(StringIds.settingsBiometrics))

        // The switch's effect arrives asynchronously, so the service is polled until biometrics
        // report enabled.
        awaitUntil { device.isBiometricsEnabled() }
        assertTrue(screen.viewModel.isExtendedEnabled())
    }

    @Test
    fun fromTheSplashATappedSwitchShowsItLoadsUntilTheBankAnswers() {
        // The registration starts with empty optInTypes, so the final check can only pass if the
        // tap writes the mandatory types.
        server.store.getAsJsonObject("registrations").add("registration-1", JsonObject().apply {
            addProperty("deviceIdToken", "push-token-1")
            add("optInTypes", JsonArray())
            add("portfolioFilters", JsonArray())
        })
        val screen = signedInHome().appSettings()
        val switch = screen.getString(StringIds.settingsAccountNotifications)
        // Tapping only after the switch has stopped loading makes the loading seen below come from
        // this tap.
        screen.awaitLaidOut { switch in screen.texts() && !screen.viewModel.getSecondSwitchItem().loading }
        // This id names the registration that the final assertion reads.
        GlobalContext.get().get<PreferenceStorage>().putString("firebase_id_key", "registration-1")

        // The bank answers only once frames have drawn the tapped switch loading.
        synchronized(server.store) {
            screen.requireView().click(switch)
            // Any node whose config carries ProgressBarRangeInfo counts as the loading indicator.
            screen.awaitLaidOut { screen.nodes { SemanticsProperties.ProgressBarRangeInfo in it.config }.isNotEmpty() }
        }

        val registration = server.store.getAsJsonObject("registrations").getAsJsonObject("registration-1")
        // The comparison is between lists, so the types must match mandatoryTypes in the same
        // order.
        awaitUntil { registration.getAsJsonArray("optInTypes").map { it.asString } == OptInConsentConfig.mandatoryTypes }
    }
}
