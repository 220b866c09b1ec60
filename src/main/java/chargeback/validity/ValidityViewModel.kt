/*
 * Holds the selectable validity options for an order and reports user choices as one-shot
 * ValidityAction events. The list is filled once at construction from the order's market, limit
 * type and validity. selectItem moves the selection and, for a date-bound validity, emits a
 * request for a date. That date comes back through updateValidity. confirmSelection then checks
 * that the chosen validity's expiry date agrees with whether it is date-bound before emitting
 * Apply.
 */
package chargeback.validity

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.scheduling.SingleLiveEvent
import app.validity.selection.ValidityAction
import app.validity.selection.ValiditySelectionItemModel
import app.broker.mapping.getValidityResId
import app.broker.mapping.isDateBound
import app.broker.mapping.toValidityDescription
import app.text3.Text
import broker.validity.OrderValidityItems
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.broker.data.model.OrderCreationData
import org.threeten.bp.LocalDate

internal class ValidityViewModel(private val orderData: OrderCreationData) : DisposableViewModel() {

    /**
     * A snapshot list that Compose can observe. It is only changed inside this class, via
     * replaceAll, which swaps each row for an updated copy.
     */
    var items: SnapshotStateList<ValiditySelectionItemModel> = mutableStateListOf()
        private set

    private val events = SingleLiveEvent<ValidityAction>()
    val eventFlow: LiveData<ValidityAction> = events.asLiveData()

    init {
        val limitType = orderData.limit.limitType
        val validityForType = orderData.validity

        items.addAll(OrderValidityItems.validityItems(orderData.selectedMarket, limitType, validityForType))
    }

    fun updateValidity(validityType: ValidityType, selectedDate: LocalDate) {
        // Only items of the given validity type get the new expiry date, title and description.
        // All other items are kept as they are.
        items.replaceAll { it.applyValidityDate(validityType, selectedDate) }
    }

    fun selectItem(item: ValiditySelectionItemModel) {
        items.replaceAll { it.updateSelection(item) }

        // A date-bound choice asks for a date, seeded with the item's current expiry date or with
        // today when it has none.
        if (item.validity.isDateBound()) {
            events.value = ValidityAction.ToDateSelection(
                item.validity.validityType,
                item.validity.expiryDate ?: LocalDate.now()
            )
        }
    }

    /**
     * Marks the [ValiditySelectionItemModel] whose [Validity] has the same [ValidityType] as
     * [orderData] as selected by default, if the currently selected item has no expiry date
     */
    fun selectDefault() {
        // first throws NoSuchElementException if no item is selected. The lookup of the default
        // type below also throws if no item has that type.
        val selected = items.first { it.isSelected }

        // A selection that already carries an expiry date is kept unchanged.
        if (selected.validity.expiryDate != null) return

        val defaultItem = items.first { it.validity.validityType == orderData.validity.validityType }

        selectItem(defaultItem)
    }

    fun confirmSelection() {
        val validity = items.first { it.isSelected }.validity

        // Rejects two inconsistent cases: a non-date-bound validity that has an expiry date, and a
        // date-bound validity that lacks one. For example, picking a date-bound item and never
        // calling updateValidity throws here.
        if (validity.expiryDate != null && !validity.isDateBound() || validity.expiryDate == null && validity.isDateBound()) {
            throw IllegalArgumentException("Invalid validity")
        }

        events.value = ValidityAction.Apply(validity)
    }

    // region Modifications

    private fun ValiditySelectionItemModel.applyValidityDate(type: ValidityType, date: LocalDate): ValiditySelectionItemModel {
        // takeIf yields null for other validity types, so the elvis operator returns the item
        // unchanged.
        return takeIf { this.validity.validityType == type }?.run {
            val validity = this.validity.copy(expiryDate = date)
            copy(
                validity = validity,
                title = Text.Res(
                    getValidityResId(validity.validityType)
                ),
                value = validity.toValidityDescription()
            )
        } ?: this
    }

    private fun ValiditySelectionItemModel.updateSelection(selectedItem: ValiditySelectionItemModel) =
        when {
            // The tapped item is marked selected and the previously selected one is cleared, so
            // only the tapped item keeps the selection.
            this == selectedItem -> selectedItem.copy(selected = true)
            isSelected -> copy(selected = false)
            else -> this
        }

    // endregion
}
