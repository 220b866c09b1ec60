/*
 * Reasons offered in the card not owned flow: lost, stolen or never received.
 */
package app.zenvotro.model

enum class CardNotOwnedReason {
    LOST,
    STOLEN,
    NOT_RECEIVED,
}
