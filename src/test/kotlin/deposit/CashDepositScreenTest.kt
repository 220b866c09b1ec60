package deposit

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.cyrator.AmountFormatter
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.solleren.SolleRenFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import solleren.ObveRaRepository
import transfers.StandInServerTest
import java.math.BigDecimal

/**
 * The cash deposit at a shop, opened for an account in the home graph: a preset amount and the
 * create button make a deposit at the bank (confirmed on the enrolled device), which takes its
 * amount off the remaining limit.
 */
@RunWith(RobolectricTestRunner::class)
class CashDepositScreenTest : StandInServerTest() {

    @Test
    fun aPresetAmountCreatesADeposit() {
        val session = signedInSession()
        session.get<PreferenceStorage>().putBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key, true)
        val host = homeGraphHost()
        host.navController.navigate(R.id.toSolleRenFragment, bundleOf("accountId" to Id("acc-giro-1"), "hasBarcode" to false))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as SolleRenFragment

        screen.requireView().click(screen.getString(AmountFormatter.oneHundredText))
        shadowOf(Looper.getMainLooper()).idle()
        screen.requireView().click(screen.getString(R.string.cashin_shop_amount_screen_create))
        shadowOf(Looper.getMainLooper()).idle()

        val limit = session.getKoin().get<ObveRaRepository>().getSolleRenConfig().blockingGet().remainingLimit
        assertEquals(0, BigDecimal("899.00").compareTo(limit))
    }
}
