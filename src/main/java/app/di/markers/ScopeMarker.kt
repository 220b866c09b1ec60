/*
 * Declares an internal marker annotation kept at runtime, so reflection can read it.
 */
package app.di.markers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import meta.Markers

@Retention(AnnotationRetention.RUNTIME)
@Markers.Marker
internal annotation class ScopeMarker
