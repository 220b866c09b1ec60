package compose

/**
 * Marks a declaration that shrinking must not rename or remove.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Keep
