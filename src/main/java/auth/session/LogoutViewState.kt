/*
 * String resource ids for the logout title and message; captcha is not required unless set.
 */
package auth.session

import androidx.annotation.StringRes

data class LogoutViewState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val isCaptchaRequired: Boolean = false
)
