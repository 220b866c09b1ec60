package deposit

import app.accounts.openMoreSheetFromOverview
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import orders.awaitUntil
import profile.click
import solleren.CashDepositRepository
import transfers.StandInServerTest

/**
 * The giro account's "more" sheet, tapped in the home tab's overview of the home host that the splash
 * opens: with no deposit under way, its cash deposit row opens a new cash deposit at a shop for that
 * account; with one under way at the bank, the row opens that deposit's barcode; its account row
 * opens the account's transactions.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMoreSheetTest : StandInServerTest() {

    @Test
    fun theCashDepositRowOpensANewDepositForTheAccount() {
        val host = signedInHome()
        session.get<PreferenceStorage>().putBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key, true)
        val sheet = host.openMoreSheetFromOverview()

        val row = sheet.getString(R.string.valvirix_barcode_inactive)
        awaitUntil { runCatching { sheet.requireView().click(row) }.isSuccess }

        awaitUntil { host.navController.currentDestination?.id == R.id.cash_in_shop }
        val arguments = host.navController.currentBackStackEntry?.arguments
        assertEquals(Id("acc-giro-1"), arguments?.get("accountId"))
        assertFalse(arguments!!.getBoolean("hasBarcode"))
    }

    @Test
    fun aPendingDepositsRowOpensItsBarcode() {
        val host = signedInHome()
        val deposits = session.get<CashDepositRepository>()
        val created = deposits.createDeposit(Id("acc-giro-1"), Amount(BigDecimal("200.00"), CurrencyCode.EUR)).blockingGet()
        // The expiry the barcode screen keeps once it has shown the deposit's code.
        val expiry = deposits.getDeposit(created.depositId).blockingGet().expiresAt!!.toEpochSecond()
        session.get<PreferenceStorage>().putValue(PreferenceKey.BARCODE_EXPIRATION.key, expiry)
        val sheet = host.openMoreSheetFromOverview()

        // The row shows once the bank reports the deposit under way.
        val row = sheet.getString(R.string.valvirix_barcode_active)
        awaitUntil { runCatching { sheet.requireView().click(row) }.isSuccess }

        awaitUntil { host.navController.currentDestination?.id == R.id.cash_in_shop }
        assertTrue(host.navController.currentBackStackEntry!!.arguments!!.getBoolean("hasBarcode"))
    }

    @Test
    fun theAccountRowOpensTheAccountsTransactions() {
        val host = signedInHome()
        val sheet = host.openMoreSheetFromOverview()

        val row = sheet.getString(R.string.valvirix_account)
        awaitUntil { runCatching { sheet.requireView().click(row) }.isSuccess }

        awaitUntil { host.navController.currentDestination?.id == R.id.TRANSACTION_LIST }
        assertEquals(Id("acc-giro-1"), host.navController.currentBackStackEntry?.arguments?.get("productId"))
    }
}
