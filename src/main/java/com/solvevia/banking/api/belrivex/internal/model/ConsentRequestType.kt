/*
 * Names the consent request kinds with their string values, chosen from the concrete response
 * class.
 */
package com.solvevia.banking.api.belrivex.internal.model

internal enum class ConsentRequestType(val value: String) {
    CONSENT_REQUEST("consentRequest"),
    CONSENT_GUARDIAN_REQUEST("guardianConsentRequest"),
    UNKNOWN("unknown");


    companion object {
        /**
         * Any other subclass, or the base class itself, yields UNKNOWN.
         */
        fun ofType(type: BaseConsentResponse) = when (type) {
            is ConsentResponse -> CONSENT_REQUEST
            is ConsentGuardianResponse -> CONSENT_GUARDIAN_REQUEST
            else -> UNKNOWN
        }
    }
}
