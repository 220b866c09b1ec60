/*
 * Declares an internal marker annotation that stays visible to runtime reflection.
 */
package app.di.markers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import meta.Markers

@Retention(AnnotationRetention.RUNTIME)
@Markers.Marker
internal annotation class ModuleMarker
