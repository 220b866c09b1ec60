package com.solvevia.banking.creditcards.screens.cardconfiguration

import H0.z_2
import com.solvevia.banking.creditcards.domain.CardConfigurationState

/**
 * Outcome of the card configuration, either [Success] or [Error].
 */
@z_2
public sealed class CardConfigurationResult {

    /**
     * Carries the resulting card configuration state.
     */
    @z_2
    public data class Success(val cardConfigurationState: CardConfigurationState) : CardConfigurationResult()

    /**
     * Gives you the error to be handled.
     */
    @z_2
    public data class Error(val cause: Throwable) : CardConfigurationResult()
}
