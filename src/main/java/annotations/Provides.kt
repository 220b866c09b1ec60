package annotations

/** Marks a function that hands out a navigation direction. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class Provides
