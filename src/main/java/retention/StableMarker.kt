package retention

/**
 * A marker applied to annotation classes.
 */
@MetaAnnotation
@Retention(kotlin.annotation.AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class StableMarker()
