package app.police

import resources.CardLossStrings

/**
 * Each kind defaults to its own error string from CardLossStrings.
 */
sealed interface ReportErrorKind {
    data class ReportDate(
        val errorResId: Int = CardLossStrings.reportDateError
    ) : ReportErrorKind

    data class ReportId(
        val errorResId: Int = CardLossStrings.reportIdError
    ) : ReportErrorKind
}
