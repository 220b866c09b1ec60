/*
 * Builds a StyledTextInput under the app's theme and checks its details row in three steps: a
 * character count, then an error, then a blank error. Both the row's error label and the text
 * input layout's error are checked.
 */
package ui

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.solvevia.banking.R
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The details row under a styled text input, in the app's theme: an error takes the place of the character count,
 * and the count comes back once the error is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class StyledTextInputTest {

    @After
    fun tearDown() {
        // Resets the global Koin context between tests; it does nothing when no Koin was started.
        stopKoin()
    }

    @Test
    fun anErrorHidesTheCharacterCountUntilItIsCleared() {
        // Wrapping the application in AppTheme gives the view its theme attributes when it
        // inflates.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            R.style.AppTheme
        )
        val input = StyledTextInput(context)
        // The count is shown in the view with id labelText and the error in the one with id
        // hintText.
        val details = input.requireViewById<View>(R.id.containerLayout)
        val count = input.requireViewById<TextView>(R.id.labelText)
        val error = input.requireViewById<TextView>(R.id.hintText)

        input.characterCount = "3/20"
        assertTrue(details.isVisible && count.isVisible)

        input.error = "Too short"
        assertTrue(error.isVisible)
        assertFalse(count.isVisible)
        assertEquals("Too short", input.textInputLayout.error)

        // A whitespace-only error counts as no error: the error label hides, the count returns and
        // the layout's error becomes null.
        input.error = " "
        assertFalse(error.isVisible)
        assertTrue(details.isVisible && count.isVisible)
        assertNull(input.textInputLayout.error)
    }
}
