package com.solvevia.banking.api.card.model

import java.io.Serializable

/**
 * Where a credential lookup stands: waiting for the MFA approval, or processed once the
 * credentials were handed out.
 */
enum class CredentialLookupStatus(val value: String) : Serializable {
    MFA_REQUIRED("mfa_required"),
    PROCESSED("processed"),
    UNKNOWN("unknown");

    companion object {
        fun create(value: String?): CredentialLookupStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
