package com.solvevia.banking.api.card.internal.model.transfer

/**
 * A SEPA transfer from the credit card balance to another account. No caller sends one yet, so it
 * holds no data.
 */
class SepaBalanceTransferRequestData
