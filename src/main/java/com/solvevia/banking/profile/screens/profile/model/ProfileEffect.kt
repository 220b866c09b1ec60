package com.solvevia.banking.profile.screens.profile.model

/** One-off events of the profile screen. */
sealed interface ProfileEffect {
    data class ShowError(val error: Throwable) : ProfileEffect
}
