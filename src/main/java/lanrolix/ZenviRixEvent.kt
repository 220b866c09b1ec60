package lanrolix

import H0.z_2
import app.zentevan.effect.OrderErrorEffect
import app.text3.Text

/**
 * Sealed, so a when expression over these events must cover all five cases.
 */
@z_2
internal sealed class ZenviRixEvent {
    @z_2
    data class OpenExAnte(val exAnteDocumentUri: String) : ZenviRixEvent()

    @z_2
    data class Cancel(val errorMessage: Text) : ZenviRixEvent()

    @z_2
    data class Success(val successMessage: Text) : ZenviRixEvent()

    @z_2
    data class Error(val errorEffect: OrderErrorEffect) : ZenviRixEvent()

    @z_2
    data object Back : ZenviRixEvent()
}
