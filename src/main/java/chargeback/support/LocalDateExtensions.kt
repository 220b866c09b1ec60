package chargeback.support

import com.google.android.material.datepicker.MaterialDatePicker
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

/**
 * A null date, or a null intermediate result, falls back to MaterialDatePicker.todayInUtcMilliseconds().
 */
internal fun LocalDate?.toEpochMillis() = this?.let {
    it.atStartOfDay()?.toInstant(ZoneOffset.UTC)?.toEpochMilli()
} ?: MaterialDatePicker.todayInUtcMilliseconds()
