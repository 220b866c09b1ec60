package marker.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * Annotation that is only available in source and not kept in the compiled binaries.
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
