package com.solvevia.banking.chargeback.presentation.reason.model

import java.io.Serializable

/**
 * Why a card transaction is disputed. The reason screens go from Unknown down the tree
 * (ProblemWithAGoodOrService, then AdditionalCharge and its kinds); the chosen reason decides the
 * flow of the dispute.
 */
sealed interface Reason : Serializable {
    data object Unknown : Reason
    data object DoubleBooking : Reason
    data object CashPayoutIncomplete : Reason
    data object UnauthorizedTransaction : Reason
    data object UnauthorizedCashTransaction : Reason
    data object ProblemWithAGoodOrService : Reason
    data object SuspicionOfPlagiarismOrCounterfeiting : Reason
    data object OtherReasons : Reason

    sealed interface AdditionalCharge : Reason {
        data object Unknown : AdditionalCharge
        data object CarRental : AdditionalCharge
        data object BoatRental : AdditionalCharge
        data object Hotel : AdditionalCharge
    }
}
