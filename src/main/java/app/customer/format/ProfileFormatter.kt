/*
 * Turns profile data into display values: a spaced full name string and an optional string
 * resource id for the marital status.
 */
package app.customer.format

import com.solvevia.banking.api.customer.model.personalinformation.MaritalState
import com.solvevia.banking.api.customer.model.profile.ProfileInformation
import androidx.annotation.StringRes
import resources2.StringIds

/**
 * The title comes first only when not null, and each part but the last is followed by one space,
 * so title "Dr", first "Ann" and last "Lee" give "Dr Ann Lee".
 */
fun ProfileInformation.formatFullName(): String {
    val builder = StringBuilder()
    if (this.title != null) {
        builder.append(this.title).append(" ")
    }
    builder.append(this.firstName).append(" ")
    builder.append(this.lastName)
    return builder.toString()
}

@get:StringRes
val ProfileInformation.maritalStatusResId: Int?
    get() = when (this.maritalStatus) {
        MaritalState.SINGLE -> StringIds.maritalStatusSingle
        MaritalState.MARRIED -> StringIds.maritalStatusMarried
        MaritalState.WIDOWED -> StringIds.maritalStatusWidowed
        MaritalState.DIVORCED -> StringIds.maritalStatusDivorced
        MaritalState.COHABITATION -> StringIds.maritalStatusCohabitation
        MaritalState.SEPARATED -> StringIds.maritalStatusSeparated
        MaritalState.REGISTERED_CIVIL_PARTNERSHIP -> StringIds.maritalStatusRegisteredCivilPartnership
        MaritalState.OTHER -> StringIds.maritalStatusOther
        MaritalState.UNKNOWN, null -> null
    }
