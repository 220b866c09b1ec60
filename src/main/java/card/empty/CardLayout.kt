/*
 * Chooses whether the card's image sits above or beside its text.
 */
package card.empty

enum class CardLayout {
    Default, Horizontal
}
