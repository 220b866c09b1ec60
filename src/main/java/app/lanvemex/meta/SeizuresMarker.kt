package app.lanvemex.meta

/**
 * Marks declarations that require an explicit opt-in before they can be used.
 */
@RequiresOptIn(
    message = "This API is experimental. It may be changed in the future without notice.",
    level = RequiresOptIn.Level.WARNING
)
/**
 * BINARY retention keeps the marker in compiled classes, so opt-in is enforced across modules.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class SeizuresMarker
