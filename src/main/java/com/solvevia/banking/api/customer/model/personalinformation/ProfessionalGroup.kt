/*
 * Maps professional groups to lowercase, hyphenated string codes and back. forValue walks the
 * constants in declaration order and returns the first whose code equals the input exactly, or
 * UNKNOWN otherwise.
 */
package com.solvevia.banking.api.customer.model.personalinformation

import java.io.Serializable

enum class ProfessionalGroup(val type: String) : Serializable {

    OTHER_RETAIL("other-retail"),
    PHARMACIST("pharmacist"),
    OTHER_SERVICES("other-services"),
    HOME_PROPERTY_MANAGEMENT("home-property-management"),
    VETERINARY("veterinary"),
    LAW_FIRM_WITH_NOTARY("law-firm-with-notary"),
    LAW_FIRM_WITHOUT_NOTARY("law-firm-without-notary"),
    NOTARY("notary"),
    PATENT_ATTORNEY("patent-attorney"),
    PRACTICE_AUDITOR("practice-auditor"),
    PRACTICE_TAX_ADVISOR("practice-tax-advisor"),
    GENERAL_PRACTITIONER("general-practitioner"),
    MEDICAL_SPECIALIST("medical-specialist"),
    DENTIST("dentist"),
    PSYCHOTHERAPIST("psychotherapist"),
    NATUROPATH("naturopath"),
    OTHER_HEALTHCARE_SERVICE("other-healthcare-service"),
    UNKNOWN("unknown");

    companion object {
        internal fun forValue(type: String): ProfessionalGroup {
            // Only whole, case-exact codes match: "notary" gives NOTARY, while "Notary" or
            // "law-firm" give UNKNOWN.
            return values().find { it.type == type } ?: UNKNOWN
        }
    }
}
