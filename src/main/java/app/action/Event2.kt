package app.action

import app.text3.Text

sealed interface Event2 {
    /**
     * Either value may be null, so receivers must handle a missing field.
     */
    data class Continue(val amount: String?, val description: String?) : Event2
    data class GenericErrorCloseDialog(val message: Text, val throwable: Throwable) : Event2
}
