/*
 * Declares a binary-retained annotation usable only on functions and itself marked with
 * MetaAnnotation.
 */
package viewmodel.compose

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import retention.MetaAnnotation

@MetaAnnotation
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
internal annotation class ComposeViewModelMarker
