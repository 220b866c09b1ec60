package deposit

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.accounts.openMoreSheetFromOverview
import app.banking.support.formatCurrency
import app.cyrator.AmountFormatter
import app.deposit.Deposit
import broker.storage.PreferenceKey
import broker.storage.PreferenceStorage
import chargeback.type
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.solleren.CashInShopFragment
import number.format.ValueContext
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import resources.CodeConstants
import solleren.CashDepositRepository
import transfers.StandInServerTest
import java.math.BigDecimal
import java.time.Duration

/**
 * The cash deposit at a shop, opened for an account in the home graph: a preset amount and the
 * create button make a deposit at the bank (confirmed on the enrolled device), which takes its
 * amount off the remaining limit; the barcode screen then shows the deposit's code and the way to a shop.
 * Before the first deposit, the onboarding's three steps lead to the amount.
 */
@RunWith(RobolectricTestRunner::class)
class CashDepositScreenTest : StandInServerTest() {

    @Test
    fun aPresetAmountCreatesADepositWhoseBarcodeShows() {
        val host = signedInHome()
        session.get<PreferenceStorage>().putBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key, true)
        val screen = host.openDeposit()
        fun shown() = screen.shown()

        val hundred = screen.getString(AmountFormatter.oneHundredText)
        awaitUntil { hundred in shown() }
        screen.requireView().click(hundred)
        val create = screen.getString(R.string.cashin_shop_amount_screen_create)
        awaitUntil { create in shown() }
        screen.requireView().click(create)

        val find = screen.getString(CodeConstants.findStoreButtonTitle)
        // A crash on the main thread fails the test; only a timeout leaves it to the check below.
        runCatching { awaitUntil { shown().let { texts -> find in texts && texts.any { it.startsWith("EAN: ") } } } }
            .onFailure { if (it !is AssertionError) throw it }
        val repository = session.getKoin().get<CashDepositRepository>()
        val barcode = "EAN: " + (repository.getCashInShopStatus().blockingGet() as Deposit).barcode
        assertTrue(shown().toString(), shown().containsAll(listOf(barcode, find)))
        assertEquals(0, BigDecimal("899.00").compareTo(repository.getCashInShopConfig().blockingGet().remainingLimit))
    }

    @Test
    fun theOnboardingsThreeStepsLeadToTheAmountAndAreMarkedSeen() {
        val screen = signedInHome().openDeposit()
        val steps = listOf(
            R.string.SolleRenOnboarding_registration_header_text,
            R.string.SolleRenOnboarding_partner_registration_header_text,
            R.string.SolleRenOnboarding_consent_and_terms_header_text,
        ).map(screen::getString)
        // Each step's continue, once the step before has left the screen.
        steps.forEachIndexed { i, header ->
            awaitUntil { screen.shown().let { header in it && (i == 0 || steps[i - 1] !in it) } }
            screen.requireView().click(screen.getString(R.string.SolleRenOnboarding_continue_button_text))
        }

        awaitUntil { screen.shown().let { screen.getString(AmountFormatter.oneHundredText) in it && steps.last() !in it } }
        assertEquals(true, session.get<PreferenceStorage>().getBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key))
    }

    @Test
    fun anAmountAboveTheLimitShowsItsErrorForThreeSeconds() {
        val host = signedInHome()
        session.get<PreferenceStorage>().putBoolean(PreferenceKey.CASH_IN_SHOP_ONBOARDING.key, true)
        val screen = host.openDeposit()
        // The hint names the bank's upper limit of 999.00 once it has loaded.
        val max = BigDecimal("999.00").formatCurrency(CurrencyCode.EUR, ValueContext.DEPOSIT)
        awaitUntil { screen.getString(R.string.solleRen_cashInAmountView_infoUpperLimitMessage, max) in screen.shown() }

        screen.type("GalteTix_amountInput_amountInput", "1000")
        val error = screen.getString(R.string.solleRen_cashInAmountView_errorExceedsCashInLimitMessage, max)
        awaitUntil { error in screen.shown() }
        // Three seconds on, the error is gone at the screen's next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitUntil { error !in screen.shown() }
    }

    /** The cash deposit for the giro account, tapped in its "more" sheet of the home tab's overview with no deposit under way. */
    private fun NavHostFragment.openDeposit(): CashInShopFragment {
        val sheet = openMoreSheetFromOverview()
        val row = sheet.getString(R.string.valvirix_barcode_inactive)
        awaitUntil { runCatching { sheet.requireView().click(row) }.isSuccess }
        awaitUntil { (childFragmentManager.primaryNavigationFragment as? CashInShopFragment)?.view != null }
        return childFragmentManager.primaryNavigationFragment as CashInShopFragment
    }

    // Nothing draws here, so the screen's content is laid out on each turn, as a drawn frame would.
    private fun CashInShopFragment.shown(): List<String> =
        ((requireView() as ComposeView).getChildAt(0) as ViewRootForTest)
            .run { measureAndLayoutForTest(); semanticsOwner.unmergedRootSemanticsNode.texts() }
}

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
