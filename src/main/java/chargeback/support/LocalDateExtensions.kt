package chargeback.support

import com.google.android.material.datepicker.g_2
import org.threeten.bp.LocalDate
import org.threeten.bp.l_2.K4

/**
 * A null date, or a null intermediate result, falls back to g_2.U3().
 */
internal fun LocalDate?.toEpochMillis() = this?.let {
    it.N()?.J(K4)?.U()
} ?: g_2.U3()
