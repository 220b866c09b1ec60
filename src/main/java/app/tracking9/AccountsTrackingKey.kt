/*
 * Defines the analytics keys for the accounts screens as AccountsTrackingKey instances that wrap a
 * key string. Each one is backed by the private inline value class AccountsKey, so only code
 * inside this interface can wrap a string in it. Most keys are vals built once in the KEYS
 * companion, while a few are functions that build a new wrapper on each call. The key strings are
 * kept exactly as written, mixed casing included.
 */
package app.tracking9

import app.tracking2.KeyHolder

interface AccountsTrackingKey : KeyHolder {

    /**
     * The companion is named KEYS, so Java callers reach these members through
     * AccountsTrackingKey.KEYS.
     */
    companion object KEYS {
        val accountTransactionListSearch = createKey("account_transaction_list_search")
        val accountTransactionListDatefilter = createKey("account_transaction_list_datefilter")
        val creditCardDateFilterClicked = createKey("credit_card_date_filter_clicked")
        val accountsIncomingOutgoingFilterClicked = createKey("accounts_incoming_outgoing_filter_clicked")
        val accountBalanceDetails = createKey("account_balance_details")
        val accountDetailsClicked = createKey("account_details_clicked")
        val cardDetailsClicked = createKey("card_details_clicked")
        val accountTransferClicked = createKey("account_transfer_clicked")
        val savingsAccountPayInClicked = createKey("savings_account_pay_in_clicked")
        val savingsAccountPayOutClicked = createKey("savings_account_pay_out_clicked")
        val creditCardPayInOut = createKey("credit_card_pay_in_out")
        val creditCardPayInClicked = createKey("credit_card_pay_in_clicked")
        val creditCardPayOutClicked = createKey("credit_card_pay_out_clicked")
        val creditCardPayInOutInfoDialog = createKey("credit_card_pay_in_out_info_dialog")
        val transactionClicked = createKey("transaction_clicked")
        val transactionExportClicked = createKey("transaction_export_clicked")
        /**
         * Unlike most keys, this string uses camelCase segments; anything matching on it needs the
         * exact spelling.
         */
        val transactionListSearchExportPdfClicked = createKey("transactionList_search_exportPdf_clicked")
        val accountTransferResendTrxClicked = createKey("account_transfer_resend_trx_clicked")
        val accountDetailsTransferAgain = createKey("account_details_transfer_again")
        val accountDetailsTransferBack = createKey("account_details_transfer_back")
        val depotOverviewClicked = createKey("depot_overview_clicked")
        val accountPersonalizationClicked = createKey("account_personalization_clicked")
        val communicationCardClicked = createKey("communication_card_clicked")
        val accountTransactionList = createKey("account_transaction_list")
        val accountPersonalizationSuccessful = createKey("account_personalization_successful")
        val accountPersonalizationError = createKey("account_personalization_error")
        val totalBalanceChangeSuccess = createKey("total_balance_change_success")
        val totalBalanceChangeFailed = createKey("total_balance_change_failed")
        val accountDetailsOpened = createKey("account_details_opened")
        val accountsLoanAccountDetailsClicked = createKey("accounts_loan_account_details_clicked")
        val accountsLoanAccountTrxListClicked = createKey("accounts_loan_account_trx_list_clicked")
        val accountDetailsShareClicked = createKey("account_details_share_clicked")
        val accountMoreTransferLimit = createKey("account_more_transfer_limit")
        val transferLimitEditConfirmed = createKey("transferLimit_Edit_confirmed")
        val instantTransferLimitTurnedOn = createKey("instant_transfer_limit_turnedOn")
        val instantTransferLimitTurnedOff = createKey("instant_transfer_limit_turnedOff")
        val accountTransactionDetailsRevokeDirectdebitClicked = createKey("account_transaction_details_revoke_directdebit_clicked")
        val accountsLoansHousingMyRealEstateClicked = createKey("accounts_loans_housing_myRealEstate_clicked")
        val statementOfChargesRequested = createKey("statement_of_charges_requested")
        /**
         * These three are functions rather than vals, so each call builds a new AccountsKey; two
         * results still compare equal because value-class equality compares the wrapped string.
         */
        fun accountOrderSaved(): AccountsTrackingKey = createKey("account_order_saved")
        fun configurationUpdated(): AccountsTrackingKey = createKey("configuration_updated")
        fun configurationUpdateFailed(): AccountsTrackingKey = createKey("configuration_update_failed")

        /**
         * Returns the interface type, so AccountsKey stays hidden from callers.
         */
        private fun createKey(key: String): AccountsTrackingKey = AccountsKey(key)
    }


    /**
     * The unlimited switch of the instant payment limit screen.
     */
    object instantPaymentLimit {
        /**
         * Reached as AccountsTrackingKey.instantPaymentLimit.unlimitedOn(); like its sibling, it
         * builds a new AccountsKey on each call.
         */
        fun unlimitedOn(): AccountsTrackingKey = AccountsKey("instant_payment_limit_unlimited_on")
        fun unlimitedOff(): AccountsTrackingKey = AccountsKey("instant_payment_limit_unlimited_off")
    }

    @JvmInline
    private value class AccountsKey(override val key: String) : AccountsTrackingKey {

        /**
         * Printing a key shows its string, for example Key(key=account_details_opened).
         */
        override
        fun toString(): String {
            return "Key(key=$key)"
        }

    }
}
