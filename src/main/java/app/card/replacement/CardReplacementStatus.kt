/*
 * How a card replacement request ended: done, failed, or already ordered.
 */
package app.card.replacement

enum class CardReplacementStatus {
    SUCCESS,
    ERROR,
    ALREADY_ORDERED
}
