/*
 * Sealed marker for summary rows; implementors share this package, allowing exhaustive
 * when-expressions.
 */
package app.transfer.summary

internal sealed interface TransferSummaryItem
