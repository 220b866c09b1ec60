/*
 * Turns order-flow exceptions into InstructOrderErrorEffect values that tell the screen what to
 * show and whether to close or log out. toErrorEffect sends each of three error families to its
 * own private mapper. The caller supplies the message used when the order status is unknown.
 */
package app.zentevan.effect

import androidx.annotation.StringRes
import app.banking.support.isUnauthorized
import app.banking.support.toErrorMessage
import app.resource.ResourceIds
import app.snackbar.AppSnackbar
import app.text3.Text
import app.text3.ofResource
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.broker.common.zentevan.OrderAuthorizationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError.OrderNetworkError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError.OrderStatusTechnicalError
import com.solvevia.banking.broker.common.zentevan.OrderInstructionConfirmationError.OrderStatusTimeout
import com.solvevia.banking.broker.common.zentevan.OrderInstructionError
import java.io.IOException

class OrderErrorMapper {
  /**
   * Any other throwable is rethrown unchanged. The result is null for a canceled SDK transaction
   * and for unauthorized causes, meaning no effect is produced.
   */
  fun toErrorEffect(error: Throwable, @StringRes statusUnknownErrorMessage: Int) = when (error) {
    is OrderInstructionError -> mapInstructionError(error)
    is OrderAuthorizationError -> mapAuthorizationError(error)
    is OrderInstructionConfirmationError -> mapConfirmationError(error, statusUnknownErrorMessage)
    else -> throw error
  }

  /**
   * Branch order matters. A cause that isUnauthorized reports as unauthorized returns null before
   * the MfaBlocked check is reached, so only causes not counted as unauthorized get the MFA
   * effect. Every other cause becomes a message from toErrorMessage, which is null when there is
   * no cause.
   */
  private fun mapAuthorizationError(error: OrderAuthorizationError): InstructOrderErrorEffect? {
    return when {
      error.cause is AuthError.SdkTransactionCanceled -> null

      error.cause is AuthError.UserBlocked -> InstructOrderErrorEffect(
          closeScreen = false,
          logUserOut = true,
          mfaBlocked = false,
      )

      (error.cause?.isUnauthorized() == true) -> null

      error.cause is AuthError.MfaBlocked -> InstructOrderErrorEffect(
          closeScreen = false,
          logUserOut = false,
          mfaBlocked = true,
      )

      else -> InstructOrderErrorEffect(
          errorMessage = error.cause?.toErrorMessage(),
          closeScreen = false,
          logUserOut = false,
          mfaBlocked = false,
      )
    }
  }

  /**
   * A timeout or network failure leaves the order status unknown, so the caller's message is shown
   * as information. A technical failure shows the generic error. Both cases close the screen.
   */
  private fun mapConfirmationError(
    error: OrderInstructionConfirmationError,
    @StringRes statusUnknownErrorMessage: Int,
  ) = when (error) {
    is OrderStatusTimeout, is OrderNetworkError -> InstructOrderErrorEffect(
        errorMessage = ofResource(statusUnknownErrorMessage),
        closeScreen = true,
        mode = AppSnackbar.Style.INFORMATION,
    )

    is OrderStatusTechnicalError -> InstructOrderErrorEffect(
        errorMessage = Text.Res(ResourceIds.genericErrorMessage),
        closeScreen = true,
        mode = AppSnackbar.Style.ERROR,
    )
  }

  /**
   * A cause that is an IOException gives the network message and any other cause gives the generic
   * one. The screen stays open in both cases.
   */
  private fun mapInstructionError(error: OrderInstructionError) = InstructOrderErrorEffect(
      errorMessage = when (error.cause) {
        is IOException -> ofResource(ResourceIds.networkErrorMessage)
        else -> ofResource(ResourceIds.genericErrorMessage)
      },
      closeScreen = false,
      mode = AppSnackbar.Style.ERROR,
  )
}
