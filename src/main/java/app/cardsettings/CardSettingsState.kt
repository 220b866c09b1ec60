/*
 * Wraps the card settings rows; a default state has no items.
 */
package app.cardsettings

import compose.Keep

@Keep
data class CardSettingsState(val items: List<CardSettingsItem> = emptyList())
