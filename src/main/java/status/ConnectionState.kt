/*
 * Defines six connection state constants, visible only within this module.
 */
package status

internal enum class ConnectionState {
    NOT_INITIALIZED,
    IDLE_OR_CONNECTING,
    CONNECTED,
    NO_CONNECTION,
    LOCAL_DATA_REMOVED,
    UNKNOWN,
}
