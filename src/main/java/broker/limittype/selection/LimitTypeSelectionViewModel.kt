/*
 * Holds the limit type options for one order as an observable state list. The list is filled once
 * at construction from the order's market options, penny stock status, current limit type and
 * side. Toggling an option rebuilds every element, so afterwards only the chosen option is
 * selected.
 */
package broker.limittype.selection

import androidx.compose.runtime.mutableStateListOf
import app.base.DisposableViewModel
import app.broker.limit.LimitTypeSelectionItemModel
import com.solvevia.banking.broker.data.model.OrderCreationData
import adapter.ListItem

class LimitTypeSelectionViewModel(orderData: OrderCreationData) : DisposableViewModel() {

    val items = mutableStateListOf<ListItem>()

    init {
        items.addAll(
            LimitTypeOptionsBuilder.buildOptionSections(
                limitTypeOptions = orderData.selectedMarket.options.map { it.limitType },
                isPennyStock = orderData.isPennyStock(),
                selectedLimitType = orderData.limit.limitType,
                side = orderData.side
            )
        )
    }

    fun toggleItem(item: LimitTypeSelectionItemModel) {
        items.replaceAll { listItem ->
            listItem.withSelection(item)
        }
    }

    private fun ListItem.withSelection(newState: LimitTypeSelectionItemModel): ListItem {
        return when {
            // Matching uses data class equality, including selected. So item must equal an
            // element exactly as it is currently listed.
            this == newState -> newState.copy(selected = true)
            // Any other selected option is cleared, while group titles and unselected options are
            // returned unchanged.
            this is LimitTypeSelectionItemModel && selected -> copy(selected = false)
            else -> this
        }
    }
}
