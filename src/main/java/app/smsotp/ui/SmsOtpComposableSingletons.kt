/*
 * Holds the two leading-icon composables for the SMS code explanation rows as single lambda
 * instances, so each getter returns the same object on every call. Both icons are decorative, with
 * no content description, and use the theme's icon tint.
 */
package app.smsotp.ui

import androidx.compose.runtime.Composable
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import app.theme.Theme
import resources.ids.ImageIds

internal object SmsOtpComposableSingletons {
    private val titleComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ImageIds.resendCodeIcon),
            contentDescription = null,
            tint = Theme.colors.iconTint
        )
    }
    private val bodyComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ImageIds.mobileNumberIcon),
            contentDescription = null,
            tint = Theme.colors.iconTint
        )
    }

    fun getBodyComposable(): @Composable () -> Unit = bodyComposable

    fun getTitleComposable(): @Composable () -> Unit = titleComposable
}
