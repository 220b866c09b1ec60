package com.solvevia.banking.creditcards.screens.cardconfiguration

import androidx.compose.runtime.internal.StabilityInferred as z_2
import com.solvevia.banking.creditcards.domain.CardConfigurationState

/**
 * Outcome of the card configuration, either [Success] or [Error].
 */
@z_2(parameters = 0)
public sealed class CardConfigurationResult {

    /**
     * Carries the resulting card configuration state.
     */
    @z_2(parameters = 0)
    public data class Success(val cardConfigurationState: CardConfigurationState) : CardConfigurationResult()

    /**
     * Gives you the error to be handled.
     */
    @z_2(parameters = 0)
    public data class Error(val cause: Throwable) : CardConfigurationResult()
}
