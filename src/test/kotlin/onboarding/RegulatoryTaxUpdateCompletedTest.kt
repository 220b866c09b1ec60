package onboarding

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import chargeback.nodes
import chargeback.tap
import com.solvevia.banking.R
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import com.solvevia.banking.customerdetails.domain.TaxInformationUpdateContext
import com.solvevia.banking.customerdetails.presentation.regulatorytaxupdatecompleted.RegulatoryPrisaNiaCompletedFragment
import com.solvevia.banking.customerdetails.presentation.taxinformation.TaxInformationFragment
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import profile.click
import resources2.StringIds
import transfers.StandInServerTest

/**
 * The regulatory tax update's end in the home graph: once the tax information of the update is
 * confirmed and saved by the screen's update button, its completed screen shows, and closing it
 * leaves the update.
 */
@RunWith(RobolectricTestRunner::class)
class RegulatoryTaxUpdateCompletedTest : StandInServerTest() {

    // The accounts overview under the update shows an endless loading shimmer: paused, the
    // choreographer runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun savedTaxInformationEndsTheUpdateOnItsCompletedScreenWhoseCloseLeavesTheUpdate() {
        signedInSession()
        val host = homeGraphHost()
        val start = host.navController.currentDestination!!.id
        // As the home screen opens the update, and its edit step hands the new residency on.
        host.navController.navigate(R.id.regulatory_tax_update, bundleOf("necessity" to Necessity.NECESSARY))
        val update = TaxInformationUpdateContext.RegulatoryFlow(Necessity.NECESSARY, TaxInformation("AT12345", "AUT"))
        host.navController.navigate(R.id.taxInformation, bundleOf("updateContext" to update))
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is TaxInformationFragment }
        val taxInformation = host.childFragmentManager.primaryNavigationFragment as TaxInformationFragment
        taxInformation.awaitLaidOut { taxInformation.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TaxInformation_update_button" }.isNotEmpty() }

        taxInformation.tap("TaxInformation_confirm_checkbox")
        taxInformation.tap("TaxInformation_update_button")
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is RegulatoryPrisaNiaCompletedFragment }
        val saved = server.store.getAsJsonObject("customer").getAsJsonObject("taxInformation").getAsJsonArray("customerTaxInformation")
        assertEquals(listOf("AUT"), saved.map { it.asJsonObject.get("calraTor").asString })
        val completed = host.childFragmentManager.primaryNavigationFragment!!
        awaitUntil { runCatching { completed.requireView().click(completed.getString(StringIds.close)) }.isSuccess }
        awaitUntil { host.navController.currentDestination!!.id == start }
    }
}
