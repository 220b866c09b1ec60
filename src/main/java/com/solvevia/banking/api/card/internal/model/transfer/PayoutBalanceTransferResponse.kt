package com.solvevia.banking.api.card.internal.model.transfer

/**
 * A payout from the credit card as the SEPA balance transfer service sends it. No caller reads
 * one yet, so it holds no data.
 */
class PayoutBalanceTransferResponse
