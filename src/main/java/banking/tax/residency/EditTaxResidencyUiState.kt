/*
 * Immutable form state for editing a tax residency, where each transition returns a copy, so
 * callers replace the state they hold instead of mutating it. create builds the clean starting
 * state, startValidation sets the validation flag and drops old errors, and withErrors ends
 * validation with the new errors.
 */
package banking.tax.residency

import androidx.compose.runtime.internal.StabilityInferred as z_2
import androidx.annotation.StringRes
import com.solvevia.banking.customerdetails.domain.NamedCountry

@z_2(parameters = 0)
data class EditTaxResidencyUiState(
    val isProcessingValidation: Boolean,
    val isProcessingSkip: Boolean,
    val showCancel: Boolean,
    val country: NamedCountry?,
    val taxId: String?,
    @StringRes val countryError: Int?,
    @StringRes val taxIdError: Int?
) {
  // Clears both field errors and keeps the rest of the state.
  fun reset(): EditTaxResidencyUiState {
    return copy(
        countryError = null,
        taxIdError = null
    )
  }

  /**
   * Omitted arguments default to null, so withErrors(taxIdError = x) also clears any earlier
   * country error, while the skip flag is left unchanged.
   */
  fun withErrors(@StringRes countryError: Int? = null, @StringRes taxIdError: Int? = null): EditTaxResidencyUiState {
    return copy(
        isProcessingValidation = false,
        countryError = countryError,
        taxIdError = taxIdError
    )
  }

  fun hasErrors(): Boolean {
    return countryError != null || taxIdError != null
  }

  fun isProcessing(): Boolean = isProcessingValidation || isProcessingSkip

  fun startValidation(): EditTaxResidencyUiState {
    return copy(isProcessingValidation = true, countryError = null, taxIdError = null)
  }

  companion object {
    /**
     * The new state has no errors and neither the validation nor the skip action in progress.
     */
    fun create(namedCountry: NamedCountry?, taxId: String?, showCancel: Boolean): EditTaxResidencyUiState {
      return EditTaxResidencyUiState(
          isProcessingValidation = false,
          isProcessingSkip = false,
          showCancel = showCancel,
          country = namedCountry,
          taxId = taxId,
          countryError = null,
          taxIdError = null
      )
    }
  }
}
