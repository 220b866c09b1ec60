package com.solvevia.banking.api.card.internal.model.transfer

/**
 * A payout from the credit card to its reference account, as the SEPA balance transfer service
 * takes it. No caller sends one yet, so it holds no data.
 */
class PayoutBalanceTransferRequestData
