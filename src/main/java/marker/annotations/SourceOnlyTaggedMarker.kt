package marker.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * Annotation that is only available in source, although annotated with [ApiRetainedMarker].
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@ApiRetainedMarker
annotation class SourceOnlyTaggedMarker
