package com.solvevia.banking.base.navigation

/**
 * Source dispatching deep link events.
 */
interface DeepLinkSource {

    /**
     * Notify receiver that deep link redirection has started.
     */
    fun onDeepLinkStarted()

    /**
     * Returns the [DeepLinkTarget] to be used, if any.
     *
     * @param clearIfTarget Optional [DeepLinkTarget] to clear.
     */
    fun getDeepLinkTarget(clearIfTarget: DeepLinkTarget? = null): DeepLinkTarget?

    /**
     * Notify receiver that deep link redirection has been cleared.
     */
    fun onDeepLinkCleared()
}
