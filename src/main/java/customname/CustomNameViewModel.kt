/*
 * Holds the editing state of a product's custom name and saves it through the product
 * configuration service. Typing goes through updateName, which refreshes the StateFlow and enables
 * submit only for a changed, non-blank name. saveCustomName runs the update on the IO scheduler
 * and marks loading on subscribe. It reports the outcome once through a SingleLiveEvent exposed as
 * LiveData.
 */
package customname

import androidx.lifecycle.LiveData
import app.banking.support.asLiveData
import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.log.TrackingDispatcher.ErrorEvent
import app.product.ProductConfigurationService
import app.scheduling.SchedulerProvider
import app.scheduling.SingleLiveEvent
import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.domain.CustomNameResultDTO
import com.solvevia.banking.base.model.ProductCardType
import customname2.CustomNameState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CustomNameViewModel(
    initialNameToDisplay: String,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {


    private val initialName = initialNameToDisplay
    /**
     * The first state comes from CustomNameState.create with the initial name, so its other flags
     * are whatever that factory sets.
     */
    private val nameState: MutableStateFlow<CustomNameState> =
        MutableStateFlow(CustomNameState.create(initialName))
    val nameFlow: StateFlow<CustomNameState> = nameState.asStateFlow()
    private val resultSubject = SingleLiveEvent<CustomNameResultDTO>()
    val result: LiveData<CustomNameResultDTO> = resultSubject.asLiveData()

    fun updateName(name: String) {
        // Validity is judged on the raw text. For example, "  Visa  " with initial name "Visa"
        // trims to the initial value, so submit stays disabled while currentName keeps the spaces.
        nameState.update { state ->
            state.copy(submitEnabled = isValidName(name), currentName = name)
        }
    }

    fun saveCustomName(productId: Id, productCardType: ProductCardType?, cardType: CardType?, name: String) {
        // The trimmed text is both sent to the service and reported back in the success result, so
        // surrounding spaces never reach either.
        val trimmedName = name.trim()
        // Registering the subscription with addDisposable leaves its disposal to the base view
        // model.
        addDisposable(
            updateConfigurationUseCase.updateProductSettings(productId, productCardType, trimmedName, cardType)
                .subscribeOn(schedulerProvider.ioScheduler)
                .doOnSubscribe {
                    // On success isLoading stays true, because only handleError sets it back to
                    // false.
                    nameState.update { it.copy(isLoading = true) }
                }
                .subscribe(
                    { emitSuccess(trimmedName) },
                    ::handleError
                )
        )
    }

    // Only a non-blank name that differs from the initial one can be saved
    private fun isValidName(name: String): Boolean =
        name.isNotBlank() && name.trim() != initialName

    private fun emitSuccess(name: String) {
        resultSubject.post(
            CustomNameResultDTO(
                isSuccess = true,
                updatedName = name
            )
        )
    }

    private fun handleError(cause: Throwable) {
        nameState.update { state ->
            state.copy(isLoading = false)
        }
        TrackingDispatcher.track(ErrorEvent(null, cause))
        // A failed save reports the initial name, so observers keep showing the name from before
        // the edit.
        resultSubject.post(CustomNameResultDTO(isSuccess = false, updatedName = initialName))
    }

}
