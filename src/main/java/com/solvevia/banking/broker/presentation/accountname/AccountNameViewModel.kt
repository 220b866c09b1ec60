/*
 * Drives the rename screen. The state starts as RENAMING with the current name, and each edit
 * rebuilds it with fresh validation flags. submitName trims the input, sets loading and sends the
 * rename on the io scheduler. Success or failure of that call replaces the state with FINISHED,
 * and a failure is also tracked. The state sits in a Compose mutable state, so composition that
 * reads getState sees each change.
 */
package com.solvevia.banking.broker.presentation.accountname

import app.base.DisposableViewModel
import app.log.TrackingDispatcher
import app.product.ProductConfigurationService
import app.scheduling.SchedulerProvider
import androidx.compose.runtime.mutableStateOf
import compose.Keep2
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.ProductCardType

@Keep2
class AccountNameViewModel(
    private val accountId: Identifier,
    currentName: String,
    private val updateConfigurationUseCase: ProductConfigurationService,
    private val schedulerProvider: SchedulerProvider,
) : DisposableViewModel() {

    private val state = mutableStateOf<AccountNameState>(AccountNameState.RENAMING(currentName))

    fun getState(): AccountNameState = state.value

    fun submitName() {
        (getState() as? AccountNameState.RENAMING)?.let {
            val trimmed = it.input.trim()
            setState(it.copy(input = trimmed, loading = true))
            submitRename(trimmed)
        }
    }

    /**
     * Each edit builds a new RENAMING, which sets loading back to false. For example, a
     * 101-character name shows the error and disables submit. A blank name of any allowed length
     * hides the error but still keeps submit disabled.
     */
    fun onInputChanged(input: String) {
        setState(
            AccountNameState.RENAMING(
                input = input,
                inputErrorVisible = !isValidName(input),
                submitEnabled = isValidName(input) && input.isNotBlank()
            )
        )
    }

    /**
     * Reports the error with a null first argument before ending the flow as failed.
     */
    private fun onRenameFailed(throwable: Throwable) {
        TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, throwable))
        setState(AccountNameState.FINISHED(success = false))
    }

    private fun onRenameSucceeded() = setState(AccountNameState.FINISHED(success = true))

    private fun setState(newState: AccountNameState) {
        state.value = newState
    }

    private fun submitRename(name: String) {
        updateConfigurationUseCase
            .updateProductSettings(accountId, ProductCardType.BROKER, name)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe({ onRenameSucceeded() }, ::onRenameFailed)
            .addTo()
    }

    /**
     * Measures the untrimmed input, so trailing spaces count toward the 100 limit even though
     * submitName trims them before sending.
     */
    private fun isValidName(name: String) = name.length <= MAX_NAME_LENGTH

    companion object {
        private const val MAX_NAME_LENGTH = 100
    }
}
