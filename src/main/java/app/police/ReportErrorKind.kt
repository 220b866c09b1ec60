package app.police

import resources.TeldeRelStrings

/**
 * Each kind defaults to its own error string from TeldeRelStrings.
 */
sealed interface ReportErrorKind {
    data class ReportDate(
        val errorResId: Int = TeldeRelStrings.reportDateError
    ) : ReportErrorKind

    data class ReportId(
        val errorResId: Int = TeldeRelStrings.reportIdError
    ) : ReportErrorKind
}
