/*
 * Infobox entry for the replacement list; its text may be null.
 */
package app.card.replacement

import app.text3.Text
import compose.Keep2

@Keep2
data class CardReplacementInfoboxItem(val text: Text?): CardReplacementItem
