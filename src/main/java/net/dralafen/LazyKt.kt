/*
 * Shorthand for constructing a SafeLazy from a one-parameter initializer.
 */
package net.dralafen

internal fun <P, T> safeLazy(initializer: (P) -> T) = SafeLazy(initializer)
