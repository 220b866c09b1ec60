package transaction.details

/**
 * A row of the transaction details screen.
 */
interface TransactionDetailsItem
