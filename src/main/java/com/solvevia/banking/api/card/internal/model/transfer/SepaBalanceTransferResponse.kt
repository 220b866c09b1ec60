package com.solvevia.banking.api.card.internal.model.transfer

/**
 * A SEPA transfer from the credit card balance as the service sends it. No caller reads one yet,
 * so it holds no data.
 */
class SepaBalanceTransferResponse
