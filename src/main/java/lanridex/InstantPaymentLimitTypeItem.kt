/*
 * Holds one selectable instant-payment limit type with its display title and description.
 */
package lanridex

import compose.Keep2
import app.text3.Text
import com.solvevia.banking.api.account.model.InstantPaymentLimitType

@Keep2
data class InstantPaymentLimitTypeItem(
    val limitType: InstantPaymentLimitType,
    val title: Text,
    val description: Text
)
