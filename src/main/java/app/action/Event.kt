/*
 * What a screen emits: continue with an amount and a description, or close an error dialog.
 */
package app.action

import app.text3.Text

sealed interface Event {
    data class Continue(val amount: String?, val description: String?) : Event
    data class GenericErrorCloseDialog(val message: Text, val throwable: Throwable) : Event
}
