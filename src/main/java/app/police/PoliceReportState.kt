/*
 * Form state for the police report step: the four report fields plus separate validation errors
 * for the date and the id.
 */
package app.police

import org.threeten.bp.LocalDate

data class PoliceReportState(
    val reportDate: LocalDate? = null,
    val reportId: String = "",
    val policeContact: String? = null,
    val policePhoneNumber: String? = null,
    val reportErrorDate: ReportErrorKind.ReportDate? = null,
    val reportErrorId: ReportErrorKind.ReportId? = null,
) {
    companion object {
        /**
         * Copies only the four report fields, so both error fields start null and earlier
         * validation errors are not carried over.
         */
        fun fromReportData(reportData: PoliceReportData): PoliceReportState = PoliceReportState(
            reportDate = reportData.reportDate,
            reportId = reportData.reportId,
            policeContact = reportData.policeContact,
            policePhoneNumber = reportData.policePhoneNumber
        )
    }
}
