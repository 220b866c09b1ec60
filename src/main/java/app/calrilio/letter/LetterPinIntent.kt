/*
 * Two singleton intents, Dismiss and Confirm, forming a closed sealed set.
 */
package app.calrilio.letter

import compose.Keep2

sealed interface LetterPinIntent {
    @Keep2
    object Dismiss : LetterPinIntent

    @Keep2
    object Confirm : LetterPinIntent
}
