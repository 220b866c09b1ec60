/*
 * The two header styles that TransferSummaryHeaderItem can take.
 */
package app.transfer.summary

internal enum class TransferSummaryHeaderType {
    INFO,
    WARNING
}
