/*
 * Defines the user actions a card replacement screen reports: learn more, choosing a reason, and
 * continue with a dialog message.
 */
package sellaza

import androidx.annotation.StringRes
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason

internal sealed interface ScreenEvent {

    data object OnLearnMoreClick : ScreenEvent

    data class OnReasonClick(val reason: CardReplacementReason) : ScreenEvent

    data class OnContinueClick(@StringRes val dialogMessage: Int) : ScreenEvent
}
