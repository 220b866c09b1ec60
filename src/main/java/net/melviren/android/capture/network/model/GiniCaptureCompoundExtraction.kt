package net.melviren.android.capture.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A group of values the capture read together, such as the line items of an invoice, one map of
 * values a line.
 */
@Parcelize
data class GiniCaptureCompoundExtraction(
    val name: String,
    val specificExtractionMaps: List<Map<String, GiniCaptureSpecificExtraction>>
) : Parcelable
