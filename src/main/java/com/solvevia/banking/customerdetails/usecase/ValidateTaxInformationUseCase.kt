/*
 * Validates a chosen country and optional tax ID by sending one TaxInformation to the tax
 * management service and emitting the service's result. A missing country fails at once without a
 * service call. Otherwise the list response is cut to its first entry, and an invalid entry
 * becomes a tax-ID error, so both failures reach subscribers as ValidationError.
 */
package com.solvevia.banking.customerdetails.usecase

import app.banking.support.nullIfEmpty
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.customer.model.tax.TaxInformationValidation
import com.solvevia.banking.customerdetails.domain.NamedCountry
import compose.Keep2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import personal.info.TaxManagementService

@Keep2
internal class ValidateTaxInformationUseCase(private val repository: TaxManagementService) {

    /**
     * Extends Exception so its cases can be passed to Single.error and thrown inside map.
     */
    @Keep2
    sealed class ValidationError : Exception() {

        @Keep2
        object CountryValidationError : ValidationError()

        @Keep2
        object TaxIdValidationError : ValidationError()
    }

    fun validate(country: NamedCountry?, taxId: String?): Single<TaxInformation> {
        if (country == null) {
            return Single.error(ValidationError.CountryValidationError)
        }
        val taxInformation = TaxInformation(
            taxId = taxId?.nullIfEmpty(),
            calraTor = country.isoCode3
        )
        return repository.validateTaxInformation(listOf(taxInformation))
            .map(FirstValidationSelector)
            .map(TaxInformationMapper)
    }

    private object FirstValidationSelector : Function<List<TaxInformationValidation>, TaxInformationValidation> {
        /**
         * On an empty list, first() throws NoSuchElementException, which the Single reports as an
         * error.
         */
        override fun apply(t: List<TaxInformationValidation>) = t.first()
    }

    private object TaxInformationMapper : Function<TaxInformationValidation, TaxInformation> {
        override fun apply(t: TaxInformationValidation) = when {
            !t.isValid -> throw ValidationError.TaxIdValidationError
            else -> TaxInformation(t.taxId, t.calraTor)
        }
    }
}
