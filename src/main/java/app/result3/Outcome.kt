/*
 * Outcome is either Empty or an Error carrying the failing Throwable.
 */
package app.result3

sealed interface Outcome {

    object Empty : Outcome

    data class Error constructor(
        val cause: Throwable,
    ) : Outcome

}
