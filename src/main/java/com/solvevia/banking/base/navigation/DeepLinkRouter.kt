package com.solvevia.banking.base.navigation

import com.solvevia.banking.base.model.LogoutType

/**
 * Router for deep links.
 */
interface DeepLinkRouter {

    /**
     * Number of deep link redirections.
     */
    val redirectCount: Int

    /**
     * Number of deep link redirection retries.
     */
    val retryCount: Int

    /**
     * Redirects to an external browser showing [url].
     *
     * @param source Possible source dispatching deep links events.
     * @param url URL to show using a web-browser.
     */
    fun redirectToExternalBrowser(source: DeepLinkSource? = null, url: String)

    /**
     * Redirects to home screen.
     *
     * @param source Possible source dispatching deep links events.
     * @param target Possible deep link target to redirect with.
     */
    fun redirectToHomeScreen(source: DeepLinkSource? = null, target: DeepLinkTarget? = null)

    /**
     * Redirects to the app onboarding.
     *
     * @param source Possible source dispatching deep links events.
     * @param target Possible deep link target to redirect with.
     */
    fun redirectToOnboarding(source: DeepLinkSource? = null, target: DeepLinkTarget? = null)

    /**
     * Logs the user out.
     *
     * @param logoutType Type of logout.
     */
    fun logout(logoutType: LogoutType)

    /**
     * Redirects to the login screen.
     *
     * @param source Possible source dispatching deep links events.
     * @param target Possible deep link target to redirect with.
     * @param error Optional error that caused the redirection.
     * @param message Optional message.
     */
    fun redirectToLogin(
        source: DeepLinkSource? = null,
        target: DeepLinkTarget? = null,
        error: Throwable? = null,
        message: String? = null
    )

    /**
     * Cancels the deep link redirection.
     *
     * @param source Possible source dispatching deep links events.
     */
    fun cancelRedirect(source: DeepLinkSource?)

    /**
     * Opens the document at [fileUrl].
     *
     * @param navigationSource Possible source dispatching deep links events.
     * @param fileUrl URL of the document.
     */
    fun openDocument(navigationSource: DeepLinkSource? = null, fileUrl: String)

    /**
     * Dials the given phone number.
     *
     * @param phoneNumber Phone number to dial.
     */
    fun dialPhoneNumber(phoneNumber: String)
}
