/*
 * Card entry for the replacement list; icon and name may be null, but subtitle may not.
 */
package app.card.replacement

import androidx.annotation.DrawableRes
import compose.Keep2

@Keep2
data class CardReplacementCardItem(
    @DrawableRes val cardIcon: Int?,
    val name: String?,
    val subtitle: String
) : CardReplacementItem
