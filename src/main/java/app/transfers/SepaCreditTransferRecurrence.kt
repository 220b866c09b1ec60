package app.transfers

import com.solvevia.banking.api.payment.model.HolidayExecutionStrategy
import com.solvevia.banking.api.payment.model.RecurringTransferFrequency
import java.time.ZonedDateTime

/**
 * Only from and frequency are required. The other fields default to null.
 */
data class SepaCreditTransferRecurrence(
    val from: ZonedDateTime,
    val frequency: RecurringTransferFrequency,
    val until: ZonedDateTime? = null,
    val nextExecutionAt: ZonedDateTime? = null,
    val holidayExecutionStrategy: HolidayExecutionStrategy? = null,
)

/** The name the SEPA credit transfer API and the payment code use for [SepaCreditTransferRecurrence]. */
typealias SepaTransferRecurrence = SepaCreditTransferRecurrence
