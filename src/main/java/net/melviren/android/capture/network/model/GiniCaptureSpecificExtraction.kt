package net.melviren.android.capture.network.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One value the capture read from a scanned payment form, such as the IBAN or the amount, under
 * its name.
 */
@Parcelize
data class GiniCaptureSpecificExtraction(
    val name: String,
    val value: String
) : Parcelable
