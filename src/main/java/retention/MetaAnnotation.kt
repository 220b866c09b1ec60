package retention

/**
 * A marker of markers.
 */
@ExperimentalMarker
@MetaAnnotation
@MustBeDocumented
@Retention(kotlin.annotation.AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MetaAnnotation
