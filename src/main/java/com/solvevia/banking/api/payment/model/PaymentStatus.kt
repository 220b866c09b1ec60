/*
 * Translates payment status strings into enum constants whose status field holds the exact string
 * form, with create as the only lookup path.
 */
package com.solvevia.banking.api.payment.model

public enum class PaymentStatus(public val status: String) {
    ACCEPTED("accepted"),
    PENDING("pending"),
    BOOKED("booked"),
    REJECTED("rejected"),
    VOP_REQUIRED("vop-required"),
    VOP_INITIATED("vop-initiated"),
    VOP_COMPLETED("vop-completed"),
    VOP_EXPIRED("vop-expired"),
    VOP_DECLINED("vop-declined"),
    MFA_REQUIRED("mfa-required"),
    MFA_AUTHORIZED("mfa-authorized"),
    MFA_EXPIRED("mfa-expired"),
    SETTLEMENT_UNCLEAR("settlement-unclear"),
    SUBMISSION_UNCLEAR("submission-unclear"),
    UNKNOWN("unknown") ;

    public companion object {
        public fun create(status: String): PaymentStatus {
            // Matching is exact and case-sensitive, so "Booked" or " booked" returns UNKNOWN
            // instead of BOOKED.
            return entries.find { it.status == status } ?: UNKNOWN
        }
    }
}
