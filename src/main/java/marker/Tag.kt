package marker

import Eo.N_2
import Fo.d_2
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Annotation class used to annotate interfaces, for example [Tagged].
 */
@d_2
@Retention(AnnotationRetention.BINARY)
@N_2
annotation class Tag
