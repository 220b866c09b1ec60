/*
 * Defines four public init results; ALREADY_INITIALIZED is distinct from SUCCESS.
 */
package status

enum class InitResult {
    SUCCESS,
    ALREADY_INITIALIZED,
    CANCELED,
    FAILED,
}
