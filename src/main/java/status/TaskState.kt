/*
 * Defines four module-internal task states; COMPLETE takes the place of SUCCESS here.
 */
package status

internal enum class TaskState {
    COMPLETE,
    WILL_START,
    CANCELED,
    FAILED,
}
