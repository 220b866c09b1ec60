/*
 * Builds the navigation directions for leaving the cashback overview screen. Most factories wrap a
 * bare action id from the shared resources. The PDF preview route instead uses a private
 * `NavDirections` that packs its two arguments into a `Bundle`. `@CheckResult` marks each factory
 * so that a built direction the caller then ignores gets flagged.
 */
package com.solvevia.banking.products.cashback.overview.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import java.io.Serializable
import resources.R

internal class CashbackOverviewDestinations {
    companion object {
        @CheckResult
        fun toMenu(): NavDirections = ActionOnlyNavDirections(R.id.toMenu)

        @CheckResult
        fun toActiveCoupons(): NavDirections = ActionOnlyNavDirections(R.id.toActiveCoupons)

        @CheckResult
        fun toCashbackHistory(): NavDirections = ActionOnlyNavDirections(R.id.toCashbackHistory)

        @CheckResult
        fun toPdfPreview(pdfDownloadSource: PdfDownloadSource, pdfUrl: String) :NavDirections =
            ToCashbackPdfPreview(pdfDownloadSource, pdfUrl)

        @CheckResult
        fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSettings)

        @CheckResult
        fun toAffiliateOffers(): NavDirections = ActionOnlyNavDirections(R.id.toAffiliateOffers)
    }

    /**
     * Kept private, so callers reach this route only through `toPdfPreview`.
     */
    private data class ToCashbackPdfPreview(private val pdfDownloadSource: PdfDownloadSource, private val pdfUrl: String) :
        NavDirections {
        override val actionId: Int = R.id.toCashbackPdfPreview

        // The source is stored as Parcelable or Serializable, whichever its type implements.
        override val arguments: Bundle
            get() {
                // A new `Bundle` is built every time `arguments` is read.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PdfDownloadSource::class.java)) {
                    result.putParcelable("pdfDownloadSource", pdfDownloadSource as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PdfDownloadSource::class.java)) {
                    result.putSerializable("pdfDownloadSource", pdfDownloadSource as Serializable)
                } else {
                    // This checks the declared class, not the instance. If `PdfDownloadSource`
                    // implements neither interface, every read of `arguments` throws.
                    throw UnsupportedOperationException(
                        PdfDownloadSource::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The receiving destination must read the same two keys, `pdfDownloadSource` and
                // `pdfUrl`.
                result.putString("pdfUrl", pdfUrl)
                return result
            }
    }
}
