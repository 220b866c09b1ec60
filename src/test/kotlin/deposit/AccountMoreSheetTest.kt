package deposit

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.valvirix.ValviRixFragment
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import login.resetComposeMainDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import transfers.StandInServerTest

/**
 * An account's "more" sheet in the home graph: with no deposit under way, its cash deposit row
 * opens a new cash deposit at a shop for that account.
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
        host.navController.navigate(
            R.id.toValviRix,
            bundleOf(
                "productId" to Id("acc-giro-1"), "productName" to "Alltag", "type" to ProductCardType.GIRO,
                "productType" to ProductType.CHECKING_ACCOUNT_PRIVATE, "allowSolleRen" to true,
                "isRepaymentCalculatorAvailable" to false, "seizureProtectionAccount" to null,
            ),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ValviRixFragment>().single()

        sheet.requireView().click(sheet.getString(R.string.valvirix_barcode_inactive))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.cash_in_shop, host.navController.currentDestination?.id)
        val arguments = host.navController.currentBackStackEntry?.arguments
        assertEquals(Id("acc-giro-1"), arguments?.get("accountId"))
        assertFalse(arguments!!.getBoolean("hasBarcode"))
    }
}
