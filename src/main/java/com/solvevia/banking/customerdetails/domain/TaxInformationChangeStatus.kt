package com.solvevia.banking.customerdetails.domain

/**
 * Why a change of the tax information did not go through: its process was not confirmed in time,
 * failed, ended in a state the app does not know, or would delete a possible US tax residency.
 */
sealed class TaxInformationChangeStatus : Exception() {
    object ChangeNotConfirmed : TaxInformationChangeStatus()
    object ChangeFailed : TaxInformationChangeStatus()
    object UnknownStatus : TaxInformationChangeStatus()
    object UsResidencyDeleteError : TaxInformationChangeStatus()
}
