/*
 * Marker annotation kept only in source, so compiled classes and reflection never see it.
 */
package app.marker2

import Fo.d_2
import k.d0_2
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@d_2
@Retention(AnnotationRetention.SOURCE)
@d0_2
public annotation class SourceOnlyMarker
