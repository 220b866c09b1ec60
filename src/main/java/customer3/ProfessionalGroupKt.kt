/*
 * Maps each professional group to the string resource id of its display label; only UNKNOWN has no
 * label and returns null.
 */
package customer3

import androidx.annotation.StringRes
import com.solvevia.banking.api.customer.model.personalinformation.ProfessionalGroup
import resources2.StringIds

/**
 * The when covers every constant without an else branch, so adding a group breaks compilation
 * until it is mapped here.
 */
@StringRes
fun ProfessionalGroup.getProfessionalGroupLabelResId(): Int? =
    when (this) {
        ProfessionalGroup.OTHER_RETAIL -> StringIds.OTHER_RETAIL
        ProfessionalGroup.PHARMACIST -> StringIds.PHARMACIST
        ProfessionalGroup.OTHER_SERVICES -> StringIds.OTHER_SERVICES
        ProfessionalGroup.HOME_PROPERTY_MANAGEMENT -> StringIds.HOME_PROPERTY_MANAGEMENT
        ProfessionalGroup.VETERINARY -> StringIds.VETERINARY
        // The two law firm variants map to separate ids and so get separate labels.
        ProfessionalGroup.LAW_FIRM_WITH_NOTARY -> StringIds.LAW_FIRM_WITH_NOTARY
        ProfessionalGroup.LAW_FIRM_WITHOUT_NOTARY -> StringIds.LAW_FIRM_WITHOUT_NOTARY
        ProfessionalGroup.NOTARY -> StringIds.NOTARY
        ProfessionalGroup.PATENT_ATTORNEY -> StringIds.PATENT_ATTORNEY
        ProfessionalGroup.PRACTICE_AUDITOR -> StringIds.PRACTICE_AUDITOR
        ProfessionalGroup.PRACTICE_TAX_ADVISOR -> StringIds.PRACTICE_TAX_ADVISOR
        ProfessionalGroup.GENERAL_PRACTITIONER -> StringIds.GENERAL_PRACTITIONER
        ProfessionalGroup.MEDICAL_SPECIALIST -> StringIds.MEDICAL_SPECIALIST
        ProfessionalGroup.DENTIST -> StringIds.DENTIST
        ProfessionalGroup.PSYCHOTHERAPIST -> StringIds.PSYCHOTHERAPIST
        ProfessionalGroup.NATUROPATH -> StringIds.NATUROPATH
        ProfessionalGroup.OTHER_HEALTHCARE_SERVICE -> StringIds.OTHER_HEALTHCARE_SERVICE
        // Null tells callers to show no label; every other group resolves to a non-null id.
        ProfessionalGroup.UNKNOWN -> null
    }
