/*
 * Holds string constants: keys that name parameters such as account, transaction and request IDs,
 * and values that identify request types.
 */
package com.solvevia.banking.api.account.internal.model

/**
 * Parameter keys
 */
object AccountConstants {

    const val TRANSFER_TEMPLATE = "transferTemplate"
    const val TRANSFER_TEMPLATE_ID = "transferTemplateId"
    const val TRANSACTION_ID = "transactionId"
    const val SAVING_ORDER_ID = "savingOrderId"
    const val ACCOUNT_ID = "accountId"
    const val IBAN = "iban"
    const val REVOKE_REQUEST_ID = "revokeRequestId"
    const val CHANGE_REQUEST_ID = "changeRequestId"
    /**
     * The key string is the generic "requestId", not a name built from the constant.
     */
    const val TRANSFER_LIMIT_REQUEST_ID = "requestId"

    // Request types
    const val TYPE_RECURRING_SAVINGS_ORDER_REQUEST = "recurringSavingOrderRequest"
    /**
     * The three instant payment limit request types share one stem and differ only by a creation,
     * modification or deletion suffix.
     */
    const val TYPE_CREATE_INSTANT_PAYMENT_LIMIT_REQUEST = "privoLorCreationRequest"
    const val TYPE_MODIFY_INSTANT_PAYMENT_LIMIT_REQUEST = "privoLorModificationRequest"
    const val TYPE_DELETE_INSTANT_PAYMENT_LIMIT_REQUEST = "privoLorDeletionRequest"
}
