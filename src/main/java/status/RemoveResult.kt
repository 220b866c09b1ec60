/*
 * Defines three public outcomes for a remove call, including MODULE_NOT_INITIALIZED.
 */
package status

enum class RemoveResult {
    SUCCESS,
    FAILED,
    MODULE_NOT_INITIALIZED,
}
