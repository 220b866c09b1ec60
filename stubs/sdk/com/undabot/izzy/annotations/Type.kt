// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.annotations

/**
 * The JSON:API resource type that a class is read from and written as.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Type(val type: String)
