package com.solvevia.banking.base.web.webview.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A request header the web view sends with its first page load.
 */
@Parcelize
@Keep
data class WebViewHeader(
    val key: String,
    val value: String
) : Parcelable
