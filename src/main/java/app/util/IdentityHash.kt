/*
 * Returns the JVM identity hash, which ignores any hashCode override.
 */
package app.util

internal fun identityHashCode(value: Any?) = System.identityHashCode(value)
