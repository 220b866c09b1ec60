/*
 * Optional title, message and click event, each defaulting to null.
 */
package app.messages

import compose.Keep2
import app.event.UiEvent
import app.text3.Text

@Keep2
data class OrderInfoMessage(
    val title: Text? = null,
    val message: Text? = null,
    val clickAction: UiEvent? = null
)
