package annotations

/** Holds [Marker], the meta-annotation that the app's own marker annotations carry. */
object Markers {
    /** Marks an annotation class as one of the app's markers. */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.ANNOTATION_CLASS)
    annotation class Marker
}
