package retention

/**
 * The retention of a marker.
 */
enum class AnnotationRetention {
    /**
     * Separate from kotlin.annotation.AnnotationRetention, which the markers name fully qualified.
     */
    SOURCE,

    BINARY,

    RUNTIME
}
