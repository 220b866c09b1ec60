/*
 * Parcelable pairing of a tax residency with whether it should be edited or deleted, so it can
 * pass through Android bundles.
 */
package com.solvevia.banking.customerdetails.presentation.taxinformation.model

import android.os.Parcelable
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import compose.Keep2
import kotlinx.parcelize.Parcelize

@Keep2
@Parcelize
internal data class TaxInformationEditAction(
    val type: ActionType,
    val residency: TaxInformation,
) : Parcelable {

    enum class ActionType {
        EDIT,
        DELETE
    }
}
