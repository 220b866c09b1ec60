/*
 * Holds the customer-reference input state: each edit is passed through transliterateGerman,
 * checked by the shared validator, and written back as value, error flag and button flag in one
 * atomic update.
 */
package customerreference

import app.base.DisposableViewModel
import app.banking.support.transliterateGerman
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import validation.Validators

class CustomerReferenceViewModel: DisposableViewModel() {
    private val _state = MutableStateFlow(TransferCustomerReferenceUiState())
    val state = _state.asStateFlow()

    private val String.isValid: Boolean get() = Validators.instance.transferCustomerRef(this)

    /**
     * The button needs a valid transliterated value and non-blank raw input, so an empty field
     * keeps it disabled even if the validator accepts it.
     */
    fun updateInput(input: String) {
        val transliterated = input.transliterateGerman()
        val isValid = transliterated.isValid
        _state.update {
            it.copy(
                value = transliterated,
                isErrorVisible = !isValid,
                isButtonEnabled = isValid && input.isNotBlank()
            )
        }
    }
}
