package com.solvevia.banking.base.web.webview.model

/**
 * How a web view signs the user in: not at all, through web banking, or with the legacy or new
 * single sign-on.
 */
enum class WebSsoMethod {
    None,
    WebBanking,
    Legacy,
    New
}
