package com.solvevia.banking.base.web.webview

/**
 * Thrown when the web banking SSO can't start because the token or the url is missing.
 */
class WebBankingSsoException : IllegalStateException("Web banking SSO data is missing")
