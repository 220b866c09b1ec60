/*
 * Maps each ValidityType to its string resource id and rejects UNKNOWN by throwing.
 */
package app.broker.mapping

import androidx.annotation.StringRes
import app.resource.ResourceIds
import com.solvevia.banking.api.broker.model.shared.ValidityType

@StringRes
fun getValidityResId(validityType: ValidityType): Int {
    return when (validityType) {
        ValidityType.GOOD_FOR_DAY -> ResourceIds.validityGoodForDay
        ValidityType.GOOD_TILL_CANCEL -> ResourceIds.validityGoodTillCancel
        ValidityType.GOOD_FOR_THIS_MONTH -> ResourceIds.validityGoodForThisMonth
        // Both date-bound types share one generic date label, which is used when no concrete date
        // is available.
        ValidityType.GOOD_TILL_DATE, ValidityType.EXPIRY_DATE -> ResourceIds.validityDate
        ValidityType.IMMEDIATE_OR_CANCEL -> ResourceIds.validityImmediateOrCancel
        ValidityType.FILL_OR_KILL -> ResourceIds.validityFillOrKill
        // Callers must keep UNKNOWN away from this, since there is no fallback id.
        ValidityType.UNKNOWN -> throw IllegalStateException("Unknown validity type")
    }
}
