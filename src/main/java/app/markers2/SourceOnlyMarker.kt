/*
 * A memberless annotation kept only in source, so it is absent from compiled classes.
 */
package app.markers2

import retention.ImmutableMarker
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@ImmutableMarker
@Retention(AnnotationRetention.SOURCE)
annotation class SourceOnlyMarker
