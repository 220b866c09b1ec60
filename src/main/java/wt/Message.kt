package wt

import android.view.View
import app.snackbar.AppSnackbar

/**
 * A message shown to the user at the top of the screen.
 */
object Message {

    enum class Type(val style: AppSnackbar.Style) {
        SUCCESS(AppSnackbar.Style.SUCCESS),
        INFORMATION(AppSnackbar.Style.INFORMATION),
        ERROR(AppSnackbar.Style.ERROR),
    }

    class Builder(view: View) {
        private val snackbar = AppSnackbar.Builder(view)

        fun message(message: String) = apply { snackbar.setMessage(message) }

        fun type(type: Type) = apply { snackbar.setMode(type.style) }

        /**
         * A long message stays until the user closes it.
         */
        fun longDuration(longDuration: Boolean) = apply { if (longDuration) snackbar.enableCloseButton() }

        fun show() = snackbar.show()
    }
}
