/*
 * Feeds PINs one after another to the view model for the first PIN entry and checks the input
 * state after each. Repeated digits and a descending run are each refused with their own message,
 * a three-digit entry is only kept as the value, and a valid four-digit PIN succeeds. The view
 * model comes from the global Koin, which tearDown stops after each test.
 */
package cards

import com.solvevia.banking.creditcards.screens.cardconfiguration.CardConfigurationInitPinViewModel
import com.solvevia.banking.creditcards.screens.cardconfiguration.PinInputState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import resources.R

/** The rules of a new card PIN on its first entry, through the credit cards module's view model. */
@RunWith(RobolectricTestRunner::class)
class PinRulesTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun easyPinsAreRefusedWithTheirReason() {
        val pin = GlobalContext.get().get<CardConfigurationInitPinViewModel>()

        pin.enterPin("1111")
        assertEquals(PinInputState.Error(R.string.pinInputErrorSameDigits), pin.state.value.inputState)
        pin.enterPin("4321")
        assertEquals(PinInputState.Error(R.string.pinInputErrorDescendAscendNumbers), pin.state.value.inputState)
        // Three digits are not yet judged, so only the stored value is checked here.
        pin.enterPin("258")
        assertEquals("258", pin.state.value.value)
        pin.enterPin("2580")
        assertEquals(PinInputState.Success, pin.state.value.inputState)
    }
}
