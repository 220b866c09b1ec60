/*
 * Immutable snapshot of the order amount field: the raw text, its parsed value and any validation
 * error. Defaults describe an empty field with no error.
 */
package aip.orderamount

import com.solvevia.banking.broker.presentation.zenlefen.model.AipOrderValidationError
import androidx.compose.runtime.internal.StabilityInferred as z_2
import java.math.BigDecimal

@z_2(parameters = 0)
data class AipOrderAmountState(
    val amountRaw: String = "",
    val amountParsed: BigDecimal? = null,
    val error: AipOrderValidationError? = null
)
