package com.solvevia.banking.base.navigation

/**
 * The screen that starts a navigation: the same as a [DeepLinkSource].
 */
typealias NavigationSource = DeepLinkSource
