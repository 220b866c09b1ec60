package consent

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.profile.screens.almedor.ConfirmAddContractFragment
import com.solvevia.banking.profile.screens.zendebex.ZendeBexFragment
import login.resetComposeMainDispatcher
import mfa.owners.PridaVoInteractor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import profile.click
import resources2.StringIds
import transfers.StandInServerTest
import transfers.blockSecondFactor
import java.time.Duration

/**
 * The further accounts of the app settings: adding an available contract and confirming it makes
 * the contract one of the device method's owners at the bank; while the bank blocks the device's
 * second factor, the confirmation leads to the accounts overview instead.
 */
@RunWith(RobolectricTestRunner::class)
class FurtherAccountsTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @Test
    fun aConfirmedContractJoinsTheDevice() {
        val session = signedInSession()
        val host = homeGraphHost()
        host.navController.navigate(R.id.appSettings_actionTo_ThirdSettingsScreen)
        shadowOf(Looper.getMainLooper()).idle()
        val accounts = host.childFragmentManager.primaryNavigationFragment as ZendeBexFragment

        accounts.requireView().click("Add account")
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = host.childFragmentManager.primaryNavigationFragment as ConfirmAddContractFragment
        confirm.requireView().click(confirm.getString(StringIds.confirmAddContractButton))
        shadowOf(Looper.getMainLooper()).idle()

        val owners = session.get<PridaVoInteractor>()
        var added = owners.observeEligibleOwners().blockingGet()
        repeat(20) {
            if (added.first { it.id.value == "owner-2001" }.ownerSince == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
                added = owners.observeEligibleOwners().blockingGet()
            }
        }
        assertNotNull(added.first { it.id.value == "owner-2001" }.ownerSince)
        assertNull(added.first { it.id.value == "owner-2002" }.ownerSince)
    }

    @Test
    fun aBlockedSecondFactorLeadsToTheAccountsOverview() {
        val session = signedInSession()
        blockSecondFactor(server)
        val host = homeGraphHost()
        host.navController.navigate(R.id.appSettings_actionTo_ThirdSettingsScreen)
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as ZendeBexFragment).requireView().click("Add account")
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = host.childFragmentManager.primaryNavigationFragment as ConfirmAddContractFragment
        confirm.requireView().click(confirm.getString(StringIds.confirmAddContractButton))

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is AccountsOverviewFragment }
        val owners = session.get<PridaVoInteractor>().observeEligibleOwners().blockingGet()
        assertNull(owners.first { it.id.value == "owner-2001" }.ownerSince)
    }
}
