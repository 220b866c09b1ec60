package com.solvevia.banking.api.payment.model

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * The schedule of a standing order.
 * @property until The last execution day, or null for no end.
 */
data class Recurrence(
    val from: ZonedDateTime,
    val until: ZonedDateTime?,
    val nextExecutionAt: ZonedDateTime?,
    val frequency: RecurringTransferFrequency
) : Serializable
