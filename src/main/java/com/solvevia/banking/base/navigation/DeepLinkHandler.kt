package com.solvevia.banking.base.navigation

/**
 * A screen that receives deep links before handing them on.
 */
interface DeepLinkHandler {

    fun overrideTransitionAnimation()

    /**
     * Returns the [DeepLinkTarget] of the screen's intent, clearing the link when it is [clearIfTarget].
     */
    fun consumeDeepLink(clearIfTarget: DeepLinkTarget?): DeepLinkTarget?

    fun clearUserSession()
}
