/*
 * Holds the list model for the card-not-owned reason step of a chargeback flow and lets a view
 * pick a reason and validate it. Construction fills the list with a header built from the flow's
 * transaction and step data, followed by one collection of reason options. Each later change
 * replaces that collection with a copied one appended at the end. When validation finds no
 * selection, the options are flagged as errors and a spacer item is appended; picking a reason
 * removes both again.
 */
package app.telderel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.base.DisposableViewModel
import app.zenvotro.model.CardNotOwnedHeaderItemModel
import app.zenvotro.model.CardNotOwnedOptionData
import app.zenvotro.model.CardNotOwnedOptionDataModel
import app.zenvotro.model.CardNotOwnedOptionItemModel
import app.zenvotro.model.CardNotOwnedSpacerItemModel
import app.zenvotro.model.CardNotOwnedReason
import chargeback.flow.ChargebackFlowState
import adapter.ListItem

@Suppress("cyclomatic complexity")
internal class CardLossViewModel(
    flowState: ChargebackFlowState,
    isEditMode: Boolean
) : DisposableViewModel() {

    /**
     * Observable list handed to the view; the getters below rely on it holding one option
     * collection.
     */
    private val items = mutableStateListOf<ListItem>()

    private val reasonCollection: CardNotOwnedOptionDataModel
        get() {
            return items.filterIsInstance<CardNotOwnedOptionDataModel>().first()
        }

    init {
        initItems(isEditMode, flowState)
    }

    /**
     * Throws NoSuchElementException if no option is selected yet, so read it only after
     * checkErrors returned true.
     */
    val selectedReason: CardNotOwnedOptionItemModel
        get() = reasonCollection.optionModels.first { it.isSelected }

    private fun addEmptyItem() {
        if (!hasEmptyItem()) {
            applyError(true)
            items.add(CardNotOwnedSpacerItemModel)
        }
    }

    private fun initItems(
        isEditMode: Boolean,
        flowState: ChargebackFlowState
    ) {
        // Construction fails with IllegalStateException when the flow has no transaction data or
        // no amount; a missing description becomes an empty string.
        val amount = flowState.transactionData?.amount ?: error("Missing amount")
        val description = flowState.transactionData?.description
        val stepNumber = flowState.currentStep
        val stepCount = flowState.stepCount
        // Edit mode hides the progress bar in the header.
        val showStepIndicator = isEditMode.not()

        val header = CardNotOwnedHeaderItemModel(
            amount = amount,
            description = description.orEmpty(),
            currentStep = stepNumber,
            stepCount = stepCount,
            showProgressBar = showStepIndicator
        )
        val reasons = CardNotOwnedOptions.createOptions()
        items.addAll(listOf(header, CardNotOwnedOptionDataModel(reasons)))
    }

    private fun hasEmptyItem(): Boolean {
        return if (items.isEmpty()) {
            false
        } else {
            items.any { it is CardNotOwnedSpacerItemModel }
        }
    }

    private fun hasSelection(): Boolean {
        val models = reasonCollection.optionModels
        return if (models.isEmpty()) {
            false
        } else {
            models.any { it.isSelected }
        }
    }

    private fun removeEmptyItem() {
        applyError(false)
        items.remove(CardNotOwnedSpacerItemModel)
    }

    /**
     * Each option model is copied with the new error flag, and the collection is removed and
     * re-added, so it ends up last in the list.
     */
    private fun applyError(value: Boolean) {
        val collection = reasonCollection
        val updated = mutableListOf<CardNotOwnedOptionItemModel>()
        collection.optionModels.forEach {
            val model = it.copy(isError = value)
            updated.add(model)
        }
        items.remove(collection)
        items.add(CardNotOwnedOptionDataModel(updated))
    }

    fun getItems(): SnapshotStateList<ListItem> {
        return items
    }

    fun selectReason(newReason: CardNotOwnedReason) {
        if (hasEmptyItem()) {
            removeEmptyItem()
        }

        val collection = reasonCollection
        val updated = mutableListOf<CardNotOwnedOptionItemModel>()
        // Exactly the options whose reason equals newReason become selected. For example, options
        // A, B, C with B chosen give false, true, false.
        collection.optionModels.forEach {
            val isSelected = it.cardNotOwnedReason == newReason
            val newModel = it.copy(isSelected = isSelected)
            updated.add(newModel)
        }
        items.remove(collection)
        items.add(CardNotOwnedOptionDataModel(updated))
    }

    fun selectReasonFromData(data: CardNotOwnedOptionData) {
        data.cardNotOwnedReason?.let {
            selectReason(it)
        }
    }

    // Shows the error state when no reason is selected; returns whether one is selected.
    fun checkErrors(): Boolean {
        // A second failed check adds no second spacer, since addEmptyItem first looks for one.
        if (hasSelection().not()) {
            addEmptyItem()
        }
        return hasSelection()
    }
}
