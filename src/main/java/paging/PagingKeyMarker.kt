/*
 * Marker interface with no members, typed on a non-null key.
 */
package paging

interface PagingKeyMarker<Key : Any>
