/*
 * Two-state outcome with no payload: Success or Failure.
 */
package app.files2

sealed class Variant {

    object Success : Variant()

    object Failure : Variant()
}
