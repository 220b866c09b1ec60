/*
 * Description entry for the replacement list, holding one string resource id.
 */
package app.card.replacement

import androidx.annotation.StringRes
import compose.Keep2

@Keep2
data class CardReplacementDescriptionItem(@StringRes val description: Int): CardReplacementItem
