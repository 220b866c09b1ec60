/*
 * Police report details passed as one chargeback flow step; the shared empty instance holds an
 * empty report id and null date and contacts.
 */
package app.police

import chargeback.flow.FlowStepData
import org.threeten.bp.LocalDate

data class PoliceReportData(
    val reportDate: LocalDate?,
    val reportId: String,
    val policeContact: String?,
    val policePhoneNumber: String?
) : FlowStepData {
    companion object {
        val empty: PoliceReportData = PoliceReportData(
            reportDate = null,
            reportId = "",
            policeContact = null,
            policePhoneNumber = null
        )
    }
}
