/*
 * Pairs a payment with its creditor and debtor account names, made Parcelable through the
 * Parcelize plugin.
 */
package com.solvevia.banking.orders.domain

import android.os.Parcelable
import app.text3.Text
import com.solvevia.banking.api.payment.model.Payment
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConfiguredOrder(
    val payment: Payment,
    val creditorAccountName: Text,
    val debtorAccountName: Text
) : Parcelable
