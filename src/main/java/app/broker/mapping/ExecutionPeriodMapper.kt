/*
 * Turns an execution period into display text. The id lookup picks the full or compact string
 * resource for each period. The text function wraps that id, or a dash when there is none. The
 * summary variant only chooses which of the two wordings to request.
 */
package app.broker.mapping

import androidx.annotation.StringRes
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod

@StringRes
fun AipExecutionPeriod.getExecutionPeriodResId(compact: Boolean = false): Int? {
    return if (compact) {
        when (this) {
            AipExecutionPeriod.MONTHLY -> ResourceIds.executionPeriodMonthlyCompact
            AipExecutionPeriod.BI_MONTHLY -> ResourceIds.executionPeriodBiMonthlyCompact
            AipExecutionPeriod.QUARTERLY -> ResourceIds.executionPeriodQuarterlyCompact
            AipExecutionPeriod.SEMI_ANNUALLY -> ResourceIds.executionPeriodSemiAnnuallyCompact
            AipExecutionPeriod.ANNUALLY -> ResourceIds.executionPeriodAnnuallyCompact
            // UNKNOWN has no string in either form, so callers get null here.
            AipExecutionPeriod.UNKNOWN -> null
        }
    } else {
        when (this) {
            AipExecutionPeriod.MONTHLY -> ResourceIds.executionPeriodMonthly
            AipExecutionPeriod.BI_MONTHLY -> ResourceIds.executionPeriodBiMonthly
            AipExecutionPeriod.QUARTERLY -> ResourceIds.executionPeriodQuarterly
            AipExecutionPeriod.SEMI_ANNUALLY -> ResourceIds.executionPeriodSemiAnnually
            AipExecutionPeriod.ANNUALLY -> ResourceIds.executionPeriodAnnually
            // Same as in the compact branch: UNKNOWN maps to null.
            AipExecutionPeriod.UNKNOWN -> null
        }
    }
}

/**
 * A null id, which only UNKNOWN gives, becomes a plain dash value; for example, UNKNOWN with
 * compact set to true reads as "–".
 */
fun AipExecutionPeriod.getExecutionPeriodText(compact: Boolean = false): Text =
    getExecutionPeriodResId(compact)?.let(::ofResource) ?: "–".ofValue()

/**
 * The period as it reads in a sentence's summary: the full wording with the frequency adverb, or
 * the compact one without it.
 */
fun AipExecutionPeriod.getExecutionPeriodSummaryText(withFrequentAdverb: Boolean): Text =
    getExecutionPeriodText(compact = !withFrequentAdverb)
