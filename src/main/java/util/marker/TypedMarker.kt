package util.marker

/**
 * Marker interface with a type parameter and no members.
 */
interface TypedMarker<T>
