/*
 * Marker interface with no members, typed on a non-null value.
 */
package paging

interface PagingValueMarker<Value: Any>
