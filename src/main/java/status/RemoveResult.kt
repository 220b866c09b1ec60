package status

/**
 * There is no CANCELED or BLOCKED here, so RemoveResult.valueOf(name) throws for those ResultCode
 * names.
 */
internal enum class RemoveResult {
    SUCCESS,
    FAILED,
    MODULE_NOT_INITIALIZED,
}
