/*
 * Builds the navigation directions for the cashback PDF preview, carrying the download source and
 * the URL as bundle arguments under fixed keys. Callers get a plain NavDirections from the
 * companion factory while the implementing class stays private. Equality is by value, so two
 * directions with the same source and URL compare equal.
 */
package com.solvevia.banking.products.cashback.history.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import cashbackresources.R
import com.solvevia.banking.base.file.pdfpreview.model.PdfDownloadSource
import java.io.Serializable

internal class CashbackPdfPreviewDestination {

    companion object {
        /**
         * Lint then flags callers that create directions and drop them without navigating.
         */
        @CheckResult
        fun createDestination(pdfDownloadSource: PdfDownloadSource, pdfUrl: String): NavDirections =
            CashbackPdfPreviewDestinationImpl(pdfDownloadSource, pdfUrl)
    }

    private class CashbackPdfPreviewDestinationImpl(
        private val pdfDownloadSource: PdfDownloadSource,
        private val pdfUrl: String
    ) : NavDirections {
        override val actionId: Int = R.id.toCashbackPdfPreview

        override val arguments: Bundle
            get() = Bundle().apply {
                // The type check runs each time arguments is read; an enum source that is not
                // Parcelable passes the Serializable check below, because every Java enum
                // implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(PdfDownloadSource::class.java)) {
                    putParcelable("pdfDownloadSource", pdfDownloadSource as Parcelable)
                } else {
                    // Reached only when the type is not Parcelable, so reading arguments throws
                    // instead of returning a bundle if it is not Serializable either.
                    if (!Serializable::class.java.isAssignableFrom(PdfDownloadSource::class.java)) {
                        throw UnsupportedOperationException(
                            PdfDownloadSource::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    putSerializable("pdfDownloadSource", pdfDownloadSource as Serializable)
                }
                putString("pdfUrl", pdfUrl)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CashbackPdfPreviewDestinationImpl) return false
            if (pdfDownloadSource != other.pdfDownloadSource) return false
            if (pdfUrl != other.pdfUrl) return false
            return true
        }

        /**
         * Combines both fields so equal directions share a hash; for example, a source hash of 2
         * and a URL hash of 5 give 2 * 31 + 5 = 67.
         */
        override fun hashCode(): Int = pdfDownloadSource.hashCode() * 31 + pdfUrl.hashCode()

        override fun toString(): String =
            "ToCashbackPdfPreview(pdfDownloadSource=$pdfDownloadSource, pdfUrl=$pdfUrl)"
    }
}
