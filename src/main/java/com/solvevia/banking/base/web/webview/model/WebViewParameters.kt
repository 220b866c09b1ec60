/*
 * Groups the optional settings for a web view into one Parcelable value.
 */
package com.solvevia.banking.base.web.webview.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.base.domain.ReferFriendsDTO
import kotlinx.parcelize.Parcelize

/**
 * With every default kept, the session is not saved, and the headers, cookies, URL parameters and
 * referral data are all null.
 */
@Parcelize
@Keep
data class WebViewParameters(
    val saveSession: Boolean = false,
    val headers: List<WebViewHeader>? = null,
    val cookies: List<WebViewCookie>? = null,
    val urlParams: List<WebViewUrlParameter>? = null,
    val referFriendsDTO: ReferFriendsDTO? = null
) : Parcelable
