package net.dralafen

/**
 * Marker for a value that has not been computed yet.
 */
internal object UninitializedValue
