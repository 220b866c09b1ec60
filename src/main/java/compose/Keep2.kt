package compose

/**
 * Marks a class whose name and shape stay as written: shrinking must not rename or remove it.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Keep2
