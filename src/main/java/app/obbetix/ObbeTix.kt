package app.obbetix

/**
 * Runtime-retained marker for functions.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ObbeTix
