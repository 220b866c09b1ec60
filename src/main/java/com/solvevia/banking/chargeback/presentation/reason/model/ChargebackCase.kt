/*
 * A closed set of singleton chargeback cases, each made Parcelable with @Parcelize so it can go
 * into a Bundle.
 */
package com.solvevia.banking.chargeback.presentation.reason.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ChargebackCase : Parcelable {

    @Parcelize
    object CashPayoutIncomplete : ChargebackCase()

    @Parcelize
    object SecondTestCase : ChargebackCase()

}
