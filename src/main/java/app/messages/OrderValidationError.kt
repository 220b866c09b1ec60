/*
 * Optional title and message texts of an order validation error.
 */
package app.messages

import compose.Keep2
import app.text3.Text

@Keep2
data class OrderValidationError(
    val title: Text? = null,
    val message: Text? = null
)
