package com.solvevia.banking.base.security.storage.model

/**
 * How far the user has come towards the in-app review prompt; stored with the user's preferences.
 */
data class InAppReview(val state: State = State.NONE) {

    enum class State {
        NONE,
        FIRST_TRANSACTION_DONE,
        SECOND_TRANSACTION_DONE,
        TRANSACTION_DONE,
    }
}
