/*
 * Defines the fixed set of analytics event keys for transfers and in-app review as companion
 * values. Each key is created once through the private createKey factory, which wraps the event
 * string in an inline value class. Callers hand these keys to a TrackingService, and
 * TransferTracker picks among them. Because KeyImpl is private, keys can only be created inside
 * this companion.
 */
package app.tracking5

import app.tracking2.KeyHolder

/**
 * Extends KeyHolder, whose key property KeyImpl supplies from its wrapped string.
 */
interface TrackingKey : KeyHolder {

    companion object {

        /**
         * Sent by TransferTracker's in-app review methods, one when a review is requested and one
         * when it completes.
         */
        val inAppReviewRequested = createKey("in_app_review_requested")
        val inAppReviewCompleted = createKey("in_app_review_completed")

        /**
         * The keys from here through accountTransferImportFileStarted are never chosen inside
         * TransferTracker; they can be sent as bare keys through trackKey.
         */
        val accountTransferWise = createKey("account_transfer_wise")
        val accountTransferTemplateFlowStarted = createKey("account_transfer_template_flow_started")
        val accountTransferTemplateDetailsClicked = createKey("account_transfer_template_details_clicked")
        val accountTransferTemplateDeleteClicked = createKey("account_transfer_template_delete_clicked")
        val accountTransferTemplateEditClicked = createKey("account_transfer_template_edit_clicked")
        val accountTransferTemplateCreated = createKey("account_transfer_template_created")

        val accountTransferNameEntered = createKey("account_transfer_name_entered")
        val accountTransferIbanEntered = createKey("account_transfer_iban_entered")
        val accountTransferAmountEntered = createKey("account_transfer_amount_entered")
        val accountTransferPurposeEntered = createKey("account_transfer_purpose_entered")

        val accountTransferOwnAccountsClicked = createKey("account_transfer_own_accounts_clicked")
        val accountTransferRecentRecipientClicked = createKey("account_transfer_recent_recipient_clicked")

        val accountTransferPhotoStarted = createKey("account_transfer_photo_started")
        val accountTransferQrStarted = createKey("account_transfer_qr_started")
        val accountTransferImportFileStarted = createKey("account_transfer_import_file_started")

        val creditCardPayInOut = createKey("credit_card_pay_in_out")

        val accountTransferCustomerReferenceEditClicked = createKey("account_transfer_customer_reference_edit_clicked")

        /**
         * trackStandingToggle picks one of these two according to its Boolean.
         */
        val accountTransferStandingToggleActivated = createKey("account_transfer_standing_toggle_activated")
        val accountTransferStandingToggleDeactivated = createKey("account_transfer_standing_toggle_deactivated")
        val accountTransferExecutionEntered = createKey("account_transfer_execution_entered")
        /**
         * orderEditDoneClicked, scheduledTransferCreated and recurringPaymentCreated are the
         * possible results of trackTransferDetails.
         */
        val orderEditDoneClicked = createKey("order_edit_done_clicked")
        val scheduledTransferCreated = createKey("scheduled_transfer_created")
        val recurringPaymentCreated = createKey("recurring_payment_created")

        /**
         * orderEditAccepted, accountTransferAccepted and the two savings keys are chosen per
         * TransferAction by trackTransferAction; scheduledTransferSuccess is not among them.
         */
        val scheduledTransferSuccess = createKey("scheduled_transfer_success")
        val orderEditAccepted = createKey("order_edit_accepted")
        val accountTransferAccepted = createKey("account_transfer_accepted")
        val savingsAccountPayInAccepted = createKey("savings_account_pay_in_accepted")
        val savingsAccountPayOutAccepted = createKey("savings_account_pay_out_accepted")

        val accountTransferNotConfirmed = createKey("account_transfer_not_confirmed")
        /**
         * accountTransferError goes out through trackError with a message property attached,
         * rather than as a bare key.
         */
        val accountTransferError = createKey("account_transfer_error")
        val accountScheduledTransferError = createKey("account_scheduled_transfer_error")

        /**
         * This is the only factory for keys; each call wraps the string without any further check.
         */
        private fun createKey(key: String): TrackingKey = KeyImpl(key)
    }

    /**
     * Implementation version of [TrackingKey].
     */
    @JvmInline
    private value class KeyImpl(
        override val key: String,
    ) : TrackingKey {

        /**
         * Gives a readable form for logs. As a value class, two keys with the same string compare
         * equal.
         */
        override fun toString(): String = "Key(key=$key)"
    }
}
