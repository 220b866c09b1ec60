/*
 * Holds the instruction screen's state, a list built once from the reason passed to the
 * constructor. The list is framed by a header item and a button item.
 */
package app.chargeback.instruction

import app.base.DisposableViewModel
import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionButtonItem
import com.solvevia.banking.chargeback.presentation.instruction.model.ChargebackInstructionHeaderItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import kotlinx.coroutines.flow.MutableStateFlow
import adapter.ListItem

/**
 * View model for chargeback instruction screen
 *
 */
internal class ChargebackInstructionViewModel(reason: Reason) : DisposableViewModel() {

    /**
     * Only the class itself can reassign the flow, and nothing here emits a new value after
     * construction.
     */
    var stateFlow = MutableStateFlow(createInitialState(reason))
        private set

    private fun createInitialState(reason: Reason): ChargebackInstructionViewModel.ChargeBackInstructionState {
        // For example, DoubleBooking gives header + 3 instructions + button = 5 items; a reason
        // the mapper does not cover still gives 2 items.
        return ChargebackInstructionViewModel.ChargeBackInstructionState(
            chargebackInstructionList = listOf(ChargebackInstructionHeaderItem())
                .plus(ChargebackInstructionMapper.instructionsFor(reason))
                .plus(listOf(ChargebackInstructionButtonItem))
        )
    }

    data class ChargeBackInstructionState(
        val chargebackInstructionList: List<ListItem> = emptyList()
    )
}
