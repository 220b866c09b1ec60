package com.solvevia.banking.base.file.pdfpreview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A request header that the PDF preview sends with the document download.
 */
@Parcelize
data class UrlHeader(
    val key: String,
    val value: String
) : Parcelable
