/*
 * Defines five public result codes; values from other enums need explicit mapping.
 */
package status

enum class ResultCode {
    SUCCESS,
    CANCELED,
    FAILED,
    BLOCKED,
    MODULE_NOT_INITIALIZED,
}
