/*
 * Holds one non-null key and value pair, parcelable so it can be listed in
 * WebViewParameters.urlParams.
 */
package com.solvevia.banking.base.web.webview.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class WebViewUrlParameter(
    val key: String,
    val value: String
) : Parcelable
