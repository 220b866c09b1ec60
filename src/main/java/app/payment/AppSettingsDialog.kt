package app.payment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.solvevia.banking.R

/**
 * The dialogs around the camera permission of the photo and QR-code transfers: one asks again
 * after the customer declined once, one leads to the app's system settings once the system no
 * longer asks.
 */
class AppSettingsDialog {

    fun showConfirmDialog(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(R.string.transfers_camera_permission_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun showSettingsDialog(context: Context) {
        AlertDialog.Builder(context)
            .setMessage(R.string.transfers_camera_permission_settings_message)
            .setPositiveButton(R.string.transfers_camera_permission_settings_button) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
