package status

/**
 * Keep this in step with StartStatus, or valueOf(name) and ordinal mappings between them break.
 */
internal enum class StartOutcome {
    SUCCESS,
    WILL_START,
    CANCELED,
    FAILED,
    BLOCKED,
}
