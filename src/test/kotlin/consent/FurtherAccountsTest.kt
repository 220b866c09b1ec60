/*
 * Drives the profile's app settings through the signed-in home host and checks the result in the
 * bank's owner list, read through UserContractsInteractor. The shared helper clicks the settings
 * row, then "Add account", then the confirm button. Before each click it waits for that screen to
 * become the nav host's primary fragment with a view. One test polls until owner-2001 gains
 * ownerSince. The other blocks the second factor first and expects the accounts overview, with
 * owner-2001 still lacking ownerSince.
 */
package consent

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.profile.screens.almedor.ConfirmAddContractFragment
import com.solvevia.banking.profile.screens.zendebex.FurtherAccountsFragment
import mfa.owners.UserContractsInteractor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitLaidOut
import orders.awaitUntil
import profile.appSettings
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

    /**
     * As a getter, it reads the interactor from session anew on each access.
     */
    private val owners get() = session.get<UserContractsInteractor>()

    /** From the profile tab: the app settings' further accounts row, its "Add account" and the confirmation's button. */
    private fun NavHostFragment.confirmAnAddedContract() {
        val settings = appSettings()
        val row = settings.getString(app.resources.ids.StringIds.settingsFurtherAccounts)
        // runCatching turns a click that fails, because the row is not there yet, into false for
        // the wait instead of ending the test.
        settings.awaitLaidOut { runCatching { settings.requireView().click(row) }.isSuccess }
        awaitUntil { (childFragmentManager.primaryNavigationFragment as? FurtherAccountsFragment)?.view != null }
        val accounts = childFragmentManager.primaryNavigationFragment as FurtherAccountsFragment
        // The button is found by its literal label "Add account", not by a string resource.
        awaitUntil { runCatching { accounts.requireView().click("Add account") }.isSuccess }
        awaitUntil { (childFragmentManager.primaryNavigationFragment as? ConfirmAddContractFragment)?.view != null }
        val confirm = childFragmentManager.primaryNavigationFragment as ConfirmAddContractFragment
        confirm.requireView().click(confirm.getString(StringIds.confirmAddContractButton))
    }

    @Test
    fun aConfirmedContractJoinsTheDevice() {
        signedInHome().confirmAnAddedContract()
        shadowOf(Looper.getMainLooper()).idle()

        var added = owners.observeEligibleOwners().blockingGet()
        // The loop runs up to 20 rounds, and a round acts only while ownerSince is still null.
        // Each round advances the main looper by 500 ms, sleeps 100 ms for work on other threads
        // and re-reads the owners. That is at most 10 s of looper time and 2 s of real time before
        // the assertion decides.
        repeat(20) {
            if (added.first { it.id.value == "owner-2001" }.ownerSince == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
                added = owners.observeEligibleOwners().blockingGet()
            }
        }
        assertNotNull(added.first { it.id.value == "owner-2001" }.ownerSince)
        // owner-2002 must stay without ownerSince, so only the confirmed contract joined.
        assertNull(added.first { it.id.value == "owner-2002" }.ownerSince)
    }

    @Test
    fun aBlockedSecondFactorLeadsToTheAccountsOverview() {
        val host = signedInHome()
        // The block is set before the flow runs, so the confirmation meets it.
        blockSecondFactor(server)
        host.confirmAnAddedContract()

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is AccountsOverviewFragment }
        assertNull(owners.observeEligibleOwners().blockingGet().first { it.id.value == "owner-2001" }.ownerSince)
    }
}
