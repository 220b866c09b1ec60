package com.solvevia.banking.customerdetails.presentation.zenneren

/**
 * One-off events emitted by [PrisaNiaIntroViewModel].
 */
sealed interface IntroResult {
    /**
     * Carries no data, so every success emits this same single instance.
     */
    object Success : IntroResult
}
