/*
 * An empty marker interface with no members, deprecated and marked not to be used.
 */
package broker.storage

@Deprecated("Do not use")
interface StorageMarker {

}
