/*
 * Carries seizure data as three nullable parts and turns them into the SeizuresInformation model.
 * Each list element and the single protection account go through the matching Data type's
 * converter.
 */
package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.SeizuresInformation

/**
 * Data container for the @see [SeizuresInformation]
 */
internal data class SeizuresInformationResponse(
    val seizureCreditors: List<SeizureCreditorData>?,
    val seizedAccounts: List<SeizedAccountData>?,
    val seizureProtectionAccount: SeizureProtectionAccountData?
) {

    companion object {

        /**
         * Declared in the companion, this extension is called with the companion in scope or
         * imported from it. Null parts stay null, and empty lists map to empty lists.
         */
        fun SeizuresInformationResponse.toSeizuresInformation() =
            SeizuresInformation(
                seizureCreditors = seizureCreditors?.map { SeizureCreditorData.toSeizureCreditor(it) },
                seizedAccounts = seizedAccounts?.map { SeizedAccountData.toSeizedAccount(it) },
                seizureProtectionAccount = seizureProtectionAccount?.let {
                    SeizureProtectionAccountData.toSeizureProtectionAccount(it)
                }
            )
    }
}
