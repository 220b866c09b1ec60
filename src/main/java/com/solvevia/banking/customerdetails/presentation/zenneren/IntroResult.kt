package com.solvevia.banking.customerdetails.presentation.zenneren

/**
 * One-off events emitted by [TaxUpdateIntroViewModel].
 */
sealed interface IntroResult {
    /**
     * Carries no data, so every success emits this same single instance.
     */
    object Success : IntroResult
}
