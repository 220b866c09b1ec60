/*
 * One reason row of the card replacement screen: a title, an optional subtitle, whether it is
 * checked, and its reason.
 */
package app.card.replacement

import androidx.annotation.StringRes
import com.solvevia.banking.api.selfservice.domain.CardReplacementReason
import compose.Keep2

@Keep2
data class CardReplacementReasonItem(@StringRes val title: Int,
                                     @StringRes val subtitle: Int? = null,
                                     val isChecked: Boolean = false,
                                     val reason: CardReplacementReason)
