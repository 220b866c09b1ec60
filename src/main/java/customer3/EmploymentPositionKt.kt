/*
 * Classifies employment positions as self-employed, as self-employed in one of three industries,
 * or as salaried, and maps each position to an optional string resource id for its label.
 */
package customer3

import androidx.annotation.StringRes
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import resources2.StringIds

fun EmploymentPosition.isSelfEmployed() =
    this == EmploymentPosition.SELF_EMPLOYED

/**
 * True only when both hold: the position is self-employed and the industry is trade, services or
 * healthcare; any other industry gives false.
 */
fun EmploymentPosition.isSelfEmployedInSelectedIndustry(industry: Industry): Boolean =
    isSelfEmployed() && listOf(Industry.TRADE, Industry.SERVICES, Industry.HEALTHCARE).contains(industry)

/**
 * Covers laborer, employee, executive employee and public servant; self-employed and the
 * non-working positions return false.
 */
fun EmploymentPosition.isEmployedAsEmployee(): Boolean =
    listOf(
        EmploymentPosition.LABORER,
        EmploymentPosition.EMPLOYEE,
        EmploymentPosition.EXECUTIVE_EMPLOYEE,
        EmploymentPosition.PUBLIC_SERVANT,
    ).contains(this)

/**
 * The when has no else branch, so adding an EmploymentPosition constant fails to compile until it
 * gets a case here.
 */
@StringRes
fun EmploymentPosition.getEmploymentPositionLabelResId(): Int? =
    when (this) {
        EmploymentPosition.LABORER -> StringIds.LABORER
        EmploymentPosition.EMPLOYEE -> StringIds.EMPLOYEE
        EmploymentPosition.EXECUTIVE_EMPLOYEE -> StringIds.EXECUTIVE_EMPLOYEE
        EmploymentPosition.PUBLIC_SERVANT -> StringIds.PUBLIC_SERVANT
        EmploymentPosition.SELF_EMPLOYED -> StringIds.SELF_EMPLOYED
        EmploymentPosition.HOUSEWIFE -> StringIds.HOUSEWIFE
        EmploymentPosition.HOUSEMAN -> StringIds.HOUSEMAN
        EmploymentPosition.TRAINEE -> StringIds.TRAINEE
        EmploymentPosition.UNEMPLOYED -> StringIds.UNEMPLOYED
        EmploymentPosition.WITHOUT_PROFESSION -> StringIds.WITHOUT_PROFESSION
        EmploymentPosition.PUPIL -> StringIds.PUPIL
        EmploymentPosition.STUDENT -> StringIds.STUDENT
        EmploymentPosition.PENSIONER -> StringIds.PENSIONER
        EmploymentPosition.RETIREE -> StringIds.RETIREE
        EmploymentPosition.GAP_YEAR -> StringIds.GAP_YEAR
        EmploymentPosition.MILITARY_SERVICE -> StringIds.MILITARY_SERVICE
        EmploymentPosition.MILITARY_CAREER -> StringIds.MILITARY_CAREER
        EmploymentPosition.OTHERS -> StringIds.OTHERS
        // Neither has a label, so callers get null and must handle it.
        EmploymentPosition.NO_ENTRY, EmploymentPosition.UNKNOWN -> null
    }
