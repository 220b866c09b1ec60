/*
 * Converts a standing order schedule between the payment model's ZonedDateTime values and the
 * strings of the payment endpoints. Incoming strings go through toZonedDateTime, which reads a
 * plain date as the start of that day in Berlin. Outgoing dates are formatted with the shared
 * execution date pattern.
 */
package com.solvevia.banking.api.payment.internal.model

import com.solvevia.banking.api.payment.model.Recurrence
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import com.solvevia.banking.api.sepacredittransfer.internal.model.toZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The schedule of a standing order; dates go out as plain dates (yyyy-MM-dd).
 */
internal data class RecurrenceData(
    val from: String,
    val until: String?,
    val nextExecutionAt: String?,
    val frequency: String
) {
    fun toRecurrence() = Recurrence(
        from = from.toZonedDateTime(),
        until = until?.toZonedDateTime(),
        nextExecutionAt = nextExecutionAt?.toZonedDateTime(),
        frequency = RecurringTransferFrequency.create(frequency)
    )

    companion object {
        // Built once and shared by all calls. DateTimeFormatter is immutable, so sharing it is
        // fine.
        private val dateFormatter = DateTimeFormatter.ofPattern(PaymentConstants.EXECUTION_DATE_FORMAT)

        // Null until and nextExecutionAt stay null. from must be set.
        fun fromRecurrence(recurrence: Recurrence) = RecurrenceData(
            from = recurrence.from.format(dateFormatter),
            until = recurrence.until?.format(dateFormatter),
            nextExecutionAt = recurrence.nextExecutionAt?.format(dateFormatter),
            frequency = recurrence.frequency.value
        )
    }
}
