package com.solvevia.banking.api.configuration.internal.model

/**
 * Annotation to make it clear that we use serializeNulls for a certain attribute.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
internal annotation class SerializeNotNull
