/*
 * Lists four outcome categories: intermittent, success, technical error and unhandled.
 */
package app.zentevan.effect

internal enum class OutcomeType {
  INTERMITTENT, SUCCESS, TECHNICAL_ERROR, UNHANDLED
}
