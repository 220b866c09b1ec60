// Stand-in for the Friendly Captcha Android SDK (com.friendlycaptcha.android.sdk), which can't be
// had here: own code, only what the app uses. Its widget solves at once and hands out a solution
// token, so the login and logout screens can run; the stand-in server accepts any token.
package com.friendlycaptcha.android.sdk

import android.content.Context

/**
 * Creates captcha widgets for one API endpoint ("eu" or "global").
 */
class FriendlyCaptchaSDK(private val context: Context, private val apiEndpoint: String = "global") {

    fun createWidget(sitekey: String): FriendlyCaptchaWidgetHandle =
        FriendlyCaptchaWidgetHandle(context, sitekey, apiEndpoint)
}
