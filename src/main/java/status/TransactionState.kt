package status

/**
 * The second-factor module's transaction confirmation on this device as it runs.
 */
enum class TransactionState {
    WILL_START,
    SUCCESS,
    CANCELED,
    FAILED,
    BLOCKED,
}
