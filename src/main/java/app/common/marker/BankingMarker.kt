/*
 * Annotation class kept at runtime and itself tagged with Markers.Marker.
 */
package app.common.marker

import annotations.Markers
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Markers.Marker
annotation class BankingMarker
