/*
 * A closed set of one-off order overview outcomes: cancel or success carrying message text, back
 * with a confirm-dialog flag, or an error effect.
 */
package orderoverview2

import app.zentevan.effect.InstructOrderErrorEffect as OrderErrorEffect
import app.text3.Text

sealed class OrderOverviewEvent {

    data class Cancel(val errorMessage: Text) : OrderOverviewEvent()

    data class Back(val showConfirmDialog: Boolean) : OrderOverviewEvent()

    data class Success(val successMessage: Text) : OrderOverviewEvent()

    data class Error(val errorEffect: OrderErrorEffect) : OrderOverviewEvent()
}
