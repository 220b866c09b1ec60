/*
 * Models the schedule list rows: an amount input holding its raw text and an optional error,
 * labelled data rows, and error rows with an optional title and message.
 */
package app.lanrolix

import compose.Keep2
import app.text3.Text
import ui.listitem.GroupPosition
import androidx.annotation.StringRes

sealed interface AipScheduleItem {

    @Keep2
    data class AmountItemModel(
        val inputRaw: String,
        val error: Text?
    ) : AipScheduleItem

    @Keep2
    data class DataItemModel(
        @StringRes val key: Int,
        val value: Text,
        val info: Text? = null,
        val action: AipScheduleEvent?,
        val groupPosition: GroupPosition
    ) : AipScheduleItem

    @Keep2
    data class ErrorItemModel(
        val title: String?,
        val message: Text?
    ) : AipScheduleItem
}
