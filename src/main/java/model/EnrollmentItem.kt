/*
 * Three kinds of row hold only Android resource ids, display strings and a GroupPosition, so
 * whatever draws them resolves texts and images itself; as data classes, rows with equal fields
 * compare equal.
 */
package model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ui.listitem.GroupPosition

/**
 * Rows of the click-to-pay screen of an enrolled card.
 */
sealed interface EnrollmentItem {
    data class Header(@StringRes val titleResourceId: Int) : EnrollmentItem

    /**
     * maskedPan is shown as given; no masking happens here.
     */
    data class CardInfo(
        @DrawableRes val cardImageResourceId: Int,
        val groupPosition: GroupPosition,
        val holderName: String,
        val productName: String,
        val maskedPan: String,
        @StringRes val approveTextResourceId: Int
    ) : EnrollmentItem

    data class ManageMelleNix(
        @StringRes val descriptionResourceId: Int,
        @StringRes val linkTextResourceId: Int,
        val groupPosition: GroupPosition
    ) : EnrollmentItem
}
