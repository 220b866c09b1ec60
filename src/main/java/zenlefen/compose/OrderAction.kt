/*
 * Sealed order actions; Continue carries an AipOrderDataModel as its payload.
 */
package zenlefen.compose

import com.solvevia.banking.broker.data.model.AipOrderDataModel
import compose.Keep

internal sealed interface OrderAction {
    @Keep
    data class Continue(val zenviRixData: AipOrderDataModel) : OrderAction
}
