/*
 * Describes the flow in which tax information is being updated, as a parcelable sealed set of
 * cases that each carry an optional current residency. The regulatory case also carries a
 * Necessity.
 */
package com.solvevia.banking.customerdetails.domain

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import com.solvevia.banking.api.selfservice.domain.belletia.Necessity
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming these types.
 */
@Keep
sealed interface TaxInformationUpdateContext : Parcelable {

    val residency: TaxInformation?

    @Parcelize
    data class PhoneNumberFlow(override val residency: TaxInformation? = null) :
        TaxInformationUpdateContext

    @Parcelize
    data class Default(override val residency: TaxInformation?) : TaxInformationUpdateContext

    @Parcelize
    data class RegulatoryFlow(val necessity: Necessity, override val residency: TaxInformation?) :
        TaxInformationUpdateContext
}
