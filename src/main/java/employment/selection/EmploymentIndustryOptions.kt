/*
 * Supplies the choices for a two-step employment picker: which industries can be selected for a
 * given employment position, and which professional groups can be selected for a given industry.
 * Both functions are stateless lookups over fixed enum constants, and they share no data.
 */
package employment.selection

import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import customer3.isEmployedAsEmployee

object EmploymentIndustryOptions {

    /**
     * Returns the selectable [Industry]s for the given [employmentPosition].
     */
    fun industriesFor(employmentPosition: EmploymentPosition?): List<Industry> {
        // Despite its name, this holds every Industry constant in declaration order, and employees
        // receive it unchanged.
        val onlyEmployedIndustries = Industry.values().toList()
        // These three public and non-profit industries are the only ones hidden from positions
        // that are not employee positions.
        val nonEmployedIndustries = listOf(
            Industry.NONPROFIT_PRIVATE_HOUSEHOLDS,
            Industry.PUBLIC_SERVICES,
            Industry.LOCAL_AUTHORITIES_SOCIAL_INSURANCE
        )

        // For example, a non-employee position yields every constant except these three, and
        // Kotlin's list minus keeps the remaining order.
        return when {
            // if no employment position is provided the industry options are empty
            employmentPosition == null -> emptyList()
            // employees can select from all industries
            employmentPosition.isEmployedAsEmployee() -> onlyEmployedIndustries
            // everyone else gets all industries except the public and non-profit ones
            else -> onlyEmployedIndustries - nonEmployedIndustries
        }
    }

    /**
     * Only TRADE, SERVICES and HEALTHCARE have professional groups, so callers must pass only
     * those three.
     */
    fun professionalGroupsFor(industry: Industry?): List<ProfessionalGroup> {
        // Any other industry, including null, reaches error() and throws IllegalStateException
        // rather than returning an empty list.
        return when (industry) {
            Industry.TRADE -> listOf(
                ProfessionalGroup.PHARMACIST,
                ProfessionalGroup.OTHER_RETAIL
            )
            Industry.SERVICES -> listOf(
                ProfessionalGroup.HOME_PROPERTY_MANAGEMENT,
                ProfessionalGroup.VETERINARY,
                ProfessionalGroup.LAW_FIRM_WITH_NOTARY,
                ProfessionalGroup.LAW_FIRM_WITHOUT_NOTARY,
                ProfessionalGroup.NOTARY,
                ProfessionalGroup.PATENT_ATTORNEY,
                ProfessionalGroup.PRACTICE_AUDITOR,
                ProfessionalGroup.PRACTICE_TAX_ADVISOR,
                ProfessionalGroup.OTHER_SERVICES
            )
            Industry.HEALTHCARE -> listOf(
                ProfessionalGroup.GENERAL_PRACTITIONER,
                ProfessionalGroup.MEDICAL_SPECIALIST,
                ProfessionalGroup.DENTIST,
                ProfessionalGroup.PSYCHOTHERAPIST,
                ProfessionalGroup.NATUROPATH,
                ProfessionalGroup.OTHER_HEALTHCARE_SERVICE
            )
            else -> error("Industry $industry doesn't have professional groups")
        }
    }
}
