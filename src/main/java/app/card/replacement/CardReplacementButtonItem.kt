/*
 * Button entry for the card replacement list; its action event may be null.
 */
package app.card.replacement

import androidx.annotation.StringRes
import compose.Keep2
import sellaza.ScreenEvent

@Keep2
internal data class CardReplacementButtonItem(@StringRes val title: Int, val primary: Boolean, val action: ScreenEvent?): CardReplacementItem
