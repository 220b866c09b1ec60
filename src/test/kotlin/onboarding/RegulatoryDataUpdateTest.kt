package onboarding

import com.solvevia.banking.R
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatecompleted.RegulatoryUpdateCompletedFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdatedetails.RegulatoryUpdateDetailsFragment
import com.solvevia.banking.customerdetails.presentation.regulatoryupdateintro.RegulatoryUpdateIntroFragment
import com.solvevia.banking.home.screens.consent.ConsentRequestFragment
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.click
import resources2.StringIds

/**
 * The regulatory data update, which the home host opens when the bank asks the signed-in customer
 * to confirm the personal data: its intro, a screen a step, and the last step's confirmation at the
 * bank, after which its completed screen closes the update and the next one follows.
 */
@RunWith(RobolectricTestRunner::class)
class RegulatoryDataUpdateTest : RegulatoryUpdateTest() {

    /** Clicks [text] on the shown screen once, as soon as it is shown there. */
    private fun clickShown(text: Int) {
        val screen = shown()!!
        awaitUntil { runCatching { screen.requireView().click(screen.getString(text)) }.isSuccess }
    }

    @Test
    fun theStepsEndInTheConfirmationAtTheBankAndTheCompletedScreenLeavesTheUpdate() {
        openHome("personalBelleTiaNecessity", "necessary")
        awaitUntil { shown() is RegulatoryUpdateIntroFragment }
        clickShown(StringIds.continueButton)

        awaitUntil { shown() is RegulatoryUpdateDetailsFragment }
        repeat(2) {
            val step = shown()
            clickShown(StringIds.nextButton)
            awaitUntil { shown() !== step && shown() is RegulatoryUpdateDetailsFragment }
        }
        clickShown(StringIds.doneButton)
        awaitUntil { shown() is RegulatoryUpdateCompletedFragment }
        assertEquals(
            listOf(R.id.mainFragment, R.id.belle_tia_details, R.id.belle_tia_details, R.id.belle_tia_details, R.id.belle_tia_completed),
            navHost.navController.currentBackStack.value.map { it.destination.id }.dropWhile { it != R.id.mainFragment },
        )
        assertEquals("not-applicable", updates().get("personalBelleTiaNecessity").asString)

        // The customer's open consent requests (the stand-in's data) are the next update asked for.
        clickShown(StringIds.close)
        awaitUntil { shown() is ConsentRequestFragment }
        assertEquals(
            listOf(R.id.home_navigation, R.id.home, R.id.accountsOverviewFragment, R.id.nothing),
            navHost.navController.currentBackStack.value.map { it.destination.id },
        )
    }
}
