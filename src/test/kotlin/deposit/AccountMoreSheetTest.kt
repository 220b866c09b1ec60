package deposit

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.valvirix.ValviRixFragment
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import login.resetComposeMainDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import orders.awaitUntil
import profile.click
import solleren.ObveRaRepository
import transfers.StandInServerTest

/**
 * An account's "more" sheet in the home graph: with no deposit under way, its cash deposit row
 * opens a new cash deposit at a shop for that account; with one under way at the bank, the row
 * opens that deposit's barcode.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMoreSheetTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @Test
    fun theCashDepositRowOpensANewDepositForTheAccount() {
        val session = signedInSession()
        session.get<PreferenceStorage>().putBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key, true)
        val host = homeGraphHost()
        val sheet = host.openMoreSheet()

        sheet.requireView().click(sheet.getString(R.string.valvirix_barcode_inactive))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.cash_in_shop, host.navController.currentDestination?.id)
        val arguments = host.navController.currentBackStackEntry?.arguments
        assertEquals(Id("acc-giro-1"), arguments?.get("accountId"))
        assertFalse(arguments!!.getBoolean("hasBarcode"))
    }

    @Test
    fun aPendingDepositsRowOpensItsBarcode() {
        val session = signedInSession()
        val deposits = session.getKoin().get<ObveRaRepository>()
        val created = deposits.createDeposit(Id("acc-giro-1"), Amount(BigDecimal("200.00"), CurrencyCode.EUR)).blockingGet()
        // The expiry the barcode screen keeps once it has shown the deposit's code.
        val expiry = deposits.getDeposit(created.depositId).blockingGet().expiresAt!!.toEpochSecond()
        session.get<PreferenceStorage>().putValue(PreferenceKey.BARCODE_EXPIRATION.key, expiry)
        val host = homeGraphHost()
        val sheet = host.openMoreSheet()

        // The row shows once the bank reports the deposit under way.
        var clicked = false
        awaitUntil {
            clicked = clicked || runCatching { sheet.requireView().click(sheet.getString(R.string.valvirix_barcode_active)) }.isSuccess
            clicked
        }

        // (Not idled further: the barcode screen's shimmer runs until its code is drawn.)
        assertEquals(R.id.cash_in_shop, host.navController.currentDestination?.id)
        assertTrue(host.navController.currentBackStackEntry!!.arguments!!.getBoolean("hasBarcode"))
    }

    @Test
    fun theAccountRowOpensTheAccountsTransactions() {
        signedInSession()
        loadKoinModules(orders.sessionProducts)
        val host = homeGraphHost()
        val sheet = host.openMoreSheet()

        sheet.requireView().click(sheet.getString(R.string.valvirix_account))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.TRANSACTION_LIST, host.navController.currentDestination?.id)
        assertEquals(Id("acc-giro-1"), host.navController.currentBackStackEntry?.arguments?.get("productId"))
    }

    /** The giro account's "more" sheet, opened over the home graph as the account's screens open it. */
    private fun NavHostFragment.openMoreSheet(): ValviRixFragment {
        navController.navigate(
            R.id.toValviRix,
            bundleOf(
                "productId" to Id("acc-giro-1"), "productName" to "Alltag", "type" to ProductCardType.GIRO,
                "productType" to ProductType.CHECKING_ACCOUNT_PRIVATE, "allowSolleRen" to true,
                "isRepaymentCalculatorAvailable" to false, "seizureProtectionAccount" to null,
            ),
        )
        shadowOf(Looper.getMainLooper()).idle()
        return childFragmentManager.fragments.filterIsInstance<ValviRixFragment>().single()
    }
}
