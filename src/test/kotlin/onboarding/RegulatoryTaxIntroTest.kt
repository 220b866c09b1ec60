package onboarding

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import cards.clickTag
import chargeback.enter
import chargeback.nodes
import chargeback.tap
import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.edittaxresidency.EditTaxResidencyFragment
import com.solvevia.banking.customerdetails.presentation.regulatorytaxupdatecompleted.RegulatoryTaxUpdateCompletedFragment
import com.solvevia.banking.customerdetails.presentation.selectcountrycode.SelectCountryCodeFragment
import com.solvevia.banking.customerdetails.presentation.taxinformation.TaxInformationFragment
import com.solvevia.banking.customerdetails.presentation.zenneren.RegulatoryTaxIntroFragment
import com.solvevia.banking.home.screens.consent.ConsentRequestFragment
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import resources2.StringIds
import java.util.Locale

/**
 * The regulatory tax update's intro, which the home host opens when the bank asks the signed-in
 * customer for it: continue leads to the tax residency, then to the tax information, which its
 * update button saves at the bank and ends on the completed screen, whose close leaves the update;
 * skip dismisses the update at the bank; a required update offers no skip.
 */
@RunWith(RobolectricTestRunner::class)
class RegulatoryTaxIntroTest : RegulatoryUpdateTest() {

    /** Opens the home host as the splash does, the bank asking for the tax update with [necessity]; returns the intro it opens on its own. */
    private fun openIntro(necessity: String = "necessary"): RegulatoryTaxIntroFragment {
        openHome("taxBelleTiaNecessity", necessity)
        awaitUntil { shown().let { it is RegulatoryTaxIntroFragment && it.shows(it.getString(StringIds.continueButton)) } }
        return shown() as RegulatoryTaxIntroFragment
    }

    /** Whether this fragment's Compose screen shows [text]. */
    private fun Fragment.shows(text: String): Boolean {
        val root = (requireView() as ViewGroup).getChildAt(0) as? ViewRootForTest ?: return false
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return root.semanticsOwner.unmergedRootSemanticsNode.all().any { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
    }

    @Test
    fun continueLeadsThroughTheTaxResidencyToTheSavedUpdatesCompletedScreenWhoseCloseLeavesTheUpdate() {
        val intro = openIntro()
        intro.requireView().click(intro.getString(StringIds.continueButton))

        // The residency: its country picked from the country list, its tax ID typed.
        awaitUntil { shown() is EditTaxResidencyFragment }
        clickTag(shown()!!, "EditCalraTor_country_input")
        awaitUntil { shown() is SelectCountryCodeFragment }
        val countries = shown()!!
        countries.awaitLaidOut { runCatching { countries.requireView().click(Locale("", "AT").displayCountry) }.isSuccess }
        awaitUntil { shown() is EditTaxResidencyFragment }
        val residency = shown()!!
        residency.enter("EditCalraTor_taxId_input", "AT12345")
        clickTag(residency, "EditCalraTor_continue_button")

        // The tax information confirmed and saved by the update button.
        awaitUntil { shown() is TaxInformationFragment }
        val taxInformation = shown()!!
        taxInformation.awaitLaidOut { taxInformation.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TaxInformation_update_button" }.isNotEmpty() }
        taxInformation.tap("TaxInformation_confirm_checkbox")
        taxInformation.tap("TaxInformation_update_button")
        awaitUntil { shown() is RegulatoryTaxUpdateCompletedFragment }
        val saved = server.store.getAsJsonObject("customer").getAsJsonObject("taxInformation").getAsJsonArray("customerTaxInformation")
        assertEquals(listOf("AUT"), saved.map { it.asJsonObject.get("calraTor").asString })

        val completed = shown()!!
        awaitUntil { runCatching { completed.requireView().click(completed.getString(StringIds.close)) }.isSuccess }
        val update = listOf(R.id.regulatory_tax_update, R.id.taxInformation, R.id.regulatory_tax_update_completed)
        awaitUntil { navHost.navController.currentBackStack.value.none { it.destination.id in update } }
    }

    @Test
    fun skipDismissesTheTaxUpdateAtTheBankAndTheNextUpdateFollows() {
        val intro = openIntro()
        intro.requireView().click(intro.getString(StringIds.skipButton))

        // The customer's open consent requests (the stand-in's data) are the next update asked for.
        awaitUntil { shown() is ConsentRequestFragment }
        assertEquals(
            listOf(R.id.home_navigation, R.id.home, R.id.accountsOverviewFragment, R.id.nothing),
            navHost.navController.currentBackStack.value.map { it.destination.id },
        )
        assertEquals("not-applicable", updates().get("taxBelleTiaNecessity").asString)
    }

    @Test
    fun aRequiredUpdateCanNeitherBeSkippedNorLeftByBack() {
        val intro = openIntro("required")
        assertFalse(intro.shows(intro.getString(StringIds.skipButton)))

        intro.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(intro, shown())
        assertEquals("required", updates().get("taxBelleTiaNecessity").asString)
    }
}
