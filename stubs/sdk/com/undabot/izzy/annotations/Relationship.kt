// Stand-in for the izzy JSON:API library (com.undabot.izzy), which no registry serves: own code,
// only what the app uses.
package com.undabot.izzy.annotations

/**
 * Marks a field that holds the resource(s) of the named JSON:API relationship.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Relationship(val name: String)
