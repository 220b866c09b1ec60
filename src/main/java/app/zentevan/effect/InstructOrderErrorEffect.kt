/*
 * Holds the reaction to an order error: an optional message, the snackbar style, and flags for
 * closing the screen, logging the user out or an MFA block.
 */
package app.zentevan.effect

import app.snackbar.AppSnackbar
import app.text3.Text

data class InstructOrderErrorEffect(
  val errorMessage: Text? = null,
  val closeScreen: Boolean = false,
  val logUserOut: Boolean = false,
  val mfaBlocked: Boolean = false,
  val mode: AppSnackbar.Style = AppSnackbar.Style.ERROR,
)
