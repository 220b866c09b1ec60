package com.solvevia.banking.screens.shared

/**
 * The app's base activity under the name this package's screens use.
 */
typealias BaseActivity = app.base.BaseActivity
