/*
 * Enumerates actions a digital agent can request and maps their camelCase type strings to
 * constants, with UNKNOWN_ACTION as the fallback.
 */
package app.elrono

internal enum class DigitalAgentAction {

    /**
     * Reached from the string "uploadFormAction", the one mapping whose string does not mirror its
     * constant name.
     */
    CONTACT_FORM_ACTION,
    OPEN_POST_BOX_ACTION,
    MANAGE_CONNECTED_DEVICES_ACTION,
    MANAGE_CONSENT_ACTION,
    ORDER_VISA_DEBIT_CARD_JUNIOR_ACTION,
    ORDER_VISA_CREDIT_CARD_ACTION,
    ORDER_GIRO_CARD_ACTION,
    OPEN_NEW_CURRENT_ACCOUNT_ACTION,
    OPEN_NEW_JOINT_ACCOUNT_ACTION,
    OPEN_NEW_CURRENT_ACCOUNT_JUNIOR_ACTION,
    OPEN_CAPITAL_FORMING_BUILDING_SAVINGS_ACTION,
    OPEN_NEW_TERM_ACCOUNT_ACTION,
    OPEN_NEW_SAVINGS_ACCOUNT_ACTION,
    OPEN_PRIVATE_LOAN_ACTION,
    OPEN_NEW_MODERNIZATION_LOAN_ACTION,
    CALCULATE_PROPERTY_FINANCING_ACTION,
    OPEN_BUILDING_SAVINGS_ACTION,
    OPEN_PROLONGATION_ACTION,
    OPEN_DIGITAL_KIOSK_ACTION,
    OPEN_ACCOUNT_SWITCHING_SERVICE_ACTION,
    ACCOUNT_RECOVERY_ACTION,
    /**
     * No string maps here explicitly; fromType returns it for null and for any unmatched string.
     */
    UNKNOWN_ACTION;

    companion object {
        /**
         * Matching is exact and case-sensitive: "openPostBoxAction" gives OPEN_POST_BOX_ACTION,
         * while "OpenPostBoxAction" or null gives UNKNOWN_ACTION. Each of the other 21 constants
         * has exactly one string, and since all strings differ the branch order does not matter. A
         * new constant needs its own branch here, or fromType can never return it.
         */
        fun fromType(type: String?) = when (type) {
            "uploadFormAction" -> CONTACT_FORM_ACTION
            "openNewCurrentAccountAction" -> OPEN_NEW_CURRENT_ACCOUNT_ACTION
            "openNewJointAccountAction" -> OPEN_NEW_JOINT_ACCOUNT_ACTION
            "openAccountSwitchingServiceAction" -> OPEN_ACCOUNT_SWITCHING_SERVICE_ACTION
            "orderVisaCreditCardAction" -> ORDER_VISA_CREDIT_CARD_ACTION
            "openNewSavingsAccountAction" -> OPEN_NEW_SAVINGS_ACCOUNT_ACTION
            "manageConnectedDevicesAction" -> MANAGE_CONNECTED_DEVICES_ACTION
            "openDigitalKioskAction" -> OPEN_DIGITAL_KIOSK_ACTION
            "openNewTermAccountAction" -> OPEN_NEW_TERM_ACCOUNT_ACTION
            "orderVisaDebitCardJuniorAction" -> ORDER_VISA_DEBIT_CARD_JUNIOR_ACTION
            "openPrivateLoanAction" -> OPEN_PRIVATE_LOAN_ACTION
            "openNewCurrentAccountJuniorAction" -> OPEN_NEW_CURRENT_ACCOUNT_JUNIOR_ACTION
            "calculatePropertyFinancingAction" -> CALCULATE_PROPERTY_FINANCING_ACTION
            "openPostBoxAction" -> OPEN_POST_BOX_ACTION
            "orderGiroCardAction" -> ORDER_GIRO_CARD_ACTION
            "openProlongationAction" -> OPEN_PROLONGATION_ACTION
            "openNewModernizationLoanAction" -> OPEN_NEW_MODERNIZATION_LOAN_ACTION
            "openBuildingSavingsAction" -> OPEN_BUILDING_SAVINGS_ACTION
            "accountRecoveryAction" -> ACCOUNT_RECOVERY_ACTION
            "openCapitalFormingBuildingSavingsAction" -> OPEN_CAPITAL_FORMING_BUILDING_SAVINGS_ACTION
            "manageConsentAction" -> MANAGE_CONSENT_ACTION
            else -> UNKNOWN_ACTION
        }
    }
}
