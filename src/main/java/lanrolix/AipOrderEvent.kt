/*
 * One-shot events the order overview emits. These are opening an ex-ante document by URI,
 * cancelling with an error message, succeeding with a message, reporting an error effect, and
 * going back. Back carries no data, so it is a single object.
 */
package lanrolix

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import app.text3.Text

@z_2(parameters = 0)
internal sealed class AipOrderEvent {
    @z_2(parameters = 0)
    data class OpenExAnte(val exAnteDocumentUri: String) : AipOrderEvent()

    @z_2(parameters = 0)
    data class Cancel(val errorMessage: Text) : AipOrderEvent()

    @z_2(parameters = 0)
    data class Success(val successMessage: Text) : AipOrderEvent()

    @z_2(parameters = 0)
    data class Error(val errorEffect: OrderErrorEffect) : AipOrderEvent()

    @z_2(parameters = 0)
    data object Back : AipOrderEvent()
}
