package com.solvevia.banking.base.web.webview.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A cookie, by name and value, that the web view sets for the SSO page.
 */
@Parcelize
@Keep
data class WebViewCookie(
    val key: String,
    val value: String
) : Parcelable
