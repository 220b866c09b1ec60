package status

/**
 * Has ALREADY_INITIALIZED but lacks BLOCKED and MODULE_NOT_INITIALIZED, unlike ResultCode.
 */
internal enum class InitResult {
    SUCCESS,
    ALREADY_INITIALIZED,
    CANCELED,
    FAILED,
}
