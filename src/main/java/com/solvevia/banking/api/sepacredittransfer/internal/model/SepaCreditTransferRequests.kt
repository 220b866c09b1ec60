package com.solvevia.banking.api.sepacredittransfer.internal.model

import app.transfers.SepaTransferRecurrence
import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class CreateSingleSepaCreditTransferRequest(
    val amount: AmountData,
    val creditor: SepaCreditorData,
    val debtor: SepaDebtorData,
    val instantCreditTransfer: Boolean,
    val description: String?,
    val customerReference: String?,
    val vopOnCreate: Boolean
)

/**
 * executionOn is a date-time with offset for instant transfers and a plain date otherwise.
 */
data class CreateScheduledSepaCreditTransferRequest(
    val description: String?,
    val customerReference: String?,
    val amount: AmountData,
    val creditor: SepaCreditorData,
    val debtor: SepaDebtorData,
    val vopOnCreate: Boolean?,
    val instantCreditTransfer: Boolean,
    val executionOn: String?
)

data class CreateRecurringSepaCreditTransferRequest(
    val amount: AmountData,
    val creditor: SepaCreditorData,
    val debtor: SepaDebtorData,
    val instantCreditTransfer: Boolean,
    val recurrence: SepaCreditTransferRecurrenceData,
    val description: String?,
    val customerReference: String?,
    val vopOnCreate: Boolean
)

/**
 * The schedule of a recurring transfer. Dates are sent like the scheduled transfer's executionOn:
 * with time and offset for instant transfers, as a plain date otherwise.
 */
data class SepaCreditTransferRecurrenceData(
    val from: String,
    val until: String?,
    val frequency: String,
    val nextExecutionAt: String? = null,
    val holidayExecutionStrategy: String? = null
) {
    fun toRecurrence() = Recurrence(
        from = from.toZonedDateTime(),
        until = until?.toZonedDateTime(),
        nextExecutionAt = nextExecutionAt?.toZonedDateTime(),
        frequency = RecurringTransferFrequency.create(frequency)
    )

    companion object {
        fun from(recurrence: SepaTransferRecurrence, isInstantCreditTransfer: Boolean): SepaCreditTransferRecurrenceData {
            val formatter = if (isInstantCreditTransfer) DateTimeFormatter.ISO_OFFSET_DATE_TIME else DateTimeFormatter.ofPattern("yyyy-MM-dd")
            return SepaCreditTransferRecurrenceData(
                from = recurrence.from.format(formatter),
                until = recurrence.until?.format(formatter),
                frequency = recurrence.frequency.value,
                holidayExecutionStrategy = recurrence.holidayExecutionStrategy?.name
            )
        }
    }
}

/** A date of the API: a date-time with offset, or a plain date taken as the start of that day in Berlin. */
internal fun String.toZonedDateTime(): ZonedDateTime =
    if (length > 10) ZonedDateTime.parse(this) else LocalDate.parse(this).atStartOfDay(ZoneId.of("Europe/Berlin"))

data class PatchVerificationOfPayeeRequest(
    val vopResponse: String
)
