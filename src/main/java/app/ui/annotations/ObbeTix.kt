/*
 * Function marker annotation stored in compiled classes, invisible to reflection.
 */
package app.ui.annotations

import retention.MetaAnnotation

@MetaAnnotation
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ObbeTix
