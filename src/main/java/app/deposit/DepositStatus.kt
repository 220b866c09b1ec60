package app.deposit

import java.io.Serializable

/**
 * This enum defines the status of a deposit.
 */
enum class DepositStatus(val label: String) : Serializable {
    /** The deposit has been accepted */
    ACCEPTED("accepted"),
    /** The deposit has been created */
    CREATED("created"),
    /** The deposit is in a pending state */
    PENDING("pending"),
    /** The deposit has been rejected */
    REJECTED("rejected"),
    /** The deposit has been paid */
    PAID("paid"),
    /** The deposit has been credited */
    CREDITED("credited"),
    /** Crediting the deposited amount failed */
    CREDIT_FAILED("credit-failed"),
    /** The fees have been deducted */
    FEES_DEDUCTED("fees-deducted"),
    /** Deducting the fees failed */
    FEES_DEDUCTION_FAILED("fees-deduction-failed"),
    /** The deposit has expired */
    EXPIRED("expired"),
    /** The deposit has been declined */
    DECLINED("declined"),
    /** MFA of the deposit is required */
    MFA_REQUIRED("mfa-required"),
    /** MFA of the deposit has been authorized */
    MFA_AUTHORIZED("mfa-authorized"),
    /** MFA of the deposit has expired */
    MFA_EXPIRED("mfa-expired"),
    /** MFA of the deposit has failed */
    MFA_FAILED("mfa-failed"),
    /** Deposit status could not be parsed */
    UNKNOWN("unknown");

    /**
     * Labels must stay unique, since lookup returns the first entry whose label matches. UNKNOWN's
     * own label also parses back to UNKNOWN.
     */
    companion object {
        /**
         * Get deposit status from string value.
         * @param type deposit status
         * @return deposit status
         */
        fun fromValue(type: String): DepositStatus {
            // Matches the hyphenated label exactly and case-sensitively, never the enum name:
            // "credit-failed" gives CREDIT_FAILED, while "CREDIT_FAILED" or any unrecognised value
            // gives UNKNOWN instead of throwing.
            return entries.firstOrNull { it.label == type } ?: UNKNOWN
        }
    }
}
