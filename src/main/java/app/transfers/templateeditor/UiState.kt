/*
 * Holds the template editor's screen state and builds it from an optional stored transfer
 * template. fromTemplate fills the inputs from a template, or blank defaults when there is none.
 * matchesTemplate later compares the edited inputs back against a template, and isEmpty checks
 * whether any text was entered. Recipient and IBAN are mandatory text fields, while description
 * and customer reference are optional fields that can be switched on or off.
 */
package app.transfers.templateeditor

import androidx.compose.runtime.internal.StabilityInferred as z_2
import app.banking.support.formatNumber
import app.banking.support.isEqualTo
import app.banking.support.parseDecimal
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.transfers.domain.TransferTemplateCreationDTO
import resources.Icons
import transfer.templates.state.TransferTemplateSelectionAlertState

/**
 * The amount is kept as typed text and is parsed to a decimal only when it is compared.
 */
@z_2(parameters = 0)
internal data class UiState(
    val isLoading: Boolean,
    val amount: String?,
    val templateName: String?,
    val recipient: MandatoryTextFieldItem,
    val iban: MandatoryTextFieldItem,
    val bankName: String?,
    val description: ToggleItem,
    val customerReference: ToggleItem,
    val alertState: TransferTemplateSelectionAlertState? = null,
) {
    // True when none of the text inputs holds any text.
    fun isEmpty() =
        listOf(
            amount,
            templateName,
            recipient.value,
            iban.value,
            description.value,
            customerReference.value,
        ).all { it.isNullOrEmpty() }

    // Compares the current inputs with the template; optional fields only count while enabled.
    fun matchesTemplate(template: TransferTemplateCreationDTO): Boolean {
        // A null amount string makes the let yield null, so it can never be comparable. When
        // comparable, the amounts are checked with isEqualTo rather than as text.
        val areAmountsComparable = template.amount?.value != null && amount?.let { parseDecimal(it) } != null
        // If the template has an amount object whose value is null, neither flag is true, so the
        // templates never match. For example, a null amount value against typed text "5" gives
        // false.
        val bothHaveNoAmount = template.amount == null && amount?.let { parseDecimal(it) } == null
        // The !! assertions rely on areAmountsComparable being tested first in the &&, which
        // already proved both values non-null. A switched-off toggle with text counts as null, so
        // it still matches a template without that field.
        return (areAmountsComparable && template.amount!!.value!!.isEqualTo(parseDecimal(amount!!)!!) ||
            bothHaveNoAmount) &&
            template.name == templateName &&
            template.creditor.name == recipient.value &&
            template.creditor.creditorAccount.iban.value == iban.value &&
            template.description == description.visibleValue &&
            template.customerReference == customerReference.visibleValue
    }

    companion object {
        /**
         * Blank state for a new template. Mandatory fields start with empty text, and both
         * optional fields start switched off with no value.
         */
        private fun createDefault(): UiState =
            UiState(
                isLoading = false,
                amount = null,
                templateName = null,
                recipient = MandatoryTextFieldItem(value = ""),
                iban = MandatoryTextFieldItem(value = ""),
                bankName = null,
                description =
                    ToggleItem(
                        Icons.descriptionTitle,
                        Icons.descriptionLabel,
                        dataEntry = EditorField.DESCRIPTION,
                    ),
                customerReference =
                    ToggleItem(
                        Icons.customerReferenceTitle,
                        Icons.customerReferenceLabel,
                        dataEntry = EditorField.CUSTOMER_REFERENCE,
                    ),
            )

        /**
         * A null template gives the blank default. Otherwise the stored values fill the inputs,
         * and each optional field is switched on exactly when the template holds a value for it.
         */
        fun fromTemplate(initialTransferTemplate: TransferTemplateCreationDTO?): UiState {
            if (initialTransferTemplate == null) {
                return createDefault()
            }
            // A null amount or a null amount value leaves the input null, which isEmpty treats as
            // no text.
            val amount =
                initialTransferTemplate.amount?.value?.let {
                    // Only the amount is reformatted into display text; the other fields are
                    // copied as stored. It goes into an input field, so without grouping, the
                    // way parseDecimal reads it back.
                    it.formatNumber(
                        Units.CURRENCY,
                        disableGrouping = true,
                    )
                }
            // The ToggleItem calls pass value and dataEntry by position after the named enabled
            // argument. Reordering ToggleItem's parameters would therefore silently change what
            // they fill.
            return UiState(
                isLoading = false,
                amount = amount,
                templateName = initialTransferTemplate.name,
                recipient = MandatoryTextFieldItem(value = initialTransferTemplate.creditor.name),
                iban = MandatoryTextFieldItem(value = initialTransferTemplate.creditor.creditorAccount.iban.value),
                bankName = initialTransferTemplate.creditor.creditorAccount.bankName,
                description =
                    ToggleItem(
                        Icons.descriptionTitle,
                        Icons.descriptionLabel,
                        enabled = initialTransferTemplate.description != null,
                        initialTransferTemplate.description,
                        EditorField.DESCRIPTION,
                    ),
                customerReference =
                    ToggleItem(
                        Icons.customerReferenceTitle,
                        Icons.customerReferenceLabel,
                        enabled = initialTransferTemplate.customerReference != null,
                        initialTransferTemplate.customerReference,
                        EditorField.CUSTOMER_REFERENCE,
                    ),
            )
        }
    }
}
