/*
 * Keeps the police report form state and applies edits and validation to it. Screens read state
 * and call setReportDate, setField or updateFromData, and each of these replaces the state with a
 * copy. validate checks only the date and the report id and stores an error for each, so calling
 * it again after a fix clears the old error.
 */
package pelritro

import app.base.DisposableViewModel
import app.police.PoliceReportData
import app.police.PoliceReportState
import app.police.ReportErrorKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

class PoliceReportViewModel(state: PoliceReportState) : DisposableViewModel() {
  private val mutableState = MutableStateFlow(state)
  val state: StateFlow<PoliceReportState> = mutableState.asStateFlow()

  fun updateFromData(data: PoliceReportData) {
    mutableState.update {
      it.copy(
        reportDate = data.reportDate,
        reportId = data.reportId,
        policeContact = data.policeContact,
        policePhoneNumber = data.policePhoneNumber
      )
    }
  }

  fun setReportDate(reportDate: LocalDate?) {
    mutableState.update { it.copy(reportDate = reportDate) }
  }

  /**
   * Routes a text change to the state field named by the key; the when covers every value of the
   * enum.
   */
  fun setField(key: PoliceReportField, value: String) {
    when (key) {
      PoliceReportField.POLICE_REPORT_ID -> {
        mutableState.update { it.copy(reportId = value) }
      }
      PoliceReportField.POLICE_CONTACT -> {
        mutableState.update { it.copy(policeContact = value) }
      }
      PoliceReportField.POLICE_PHONE_NUMBER -> {
        mutableState.update { it.copy(policePhoneNumber = value) }
      }
    }
  }

  fun validate(): Boolean {
    val reportDateError =
      if (mutableState.value.reportDate == null) {
        ReportErrorKind.ReportDate()
      } else {
        null
      }
    val reportIdError =
      if (mutableState.value.reportId.isEmpty()) {
        ReportErrorKind.ReportId()
      } else {
        null
      }

    // Both errors are written together, nulls included, so an earlier error for either field never
    // lingers after validation passes for it.
    mutableState.update { it.copy(reportErrorDate = reportDateError, reportErrorId = reportIdError) }

    return reportDateError == null && reportIdError == null
  }
}
