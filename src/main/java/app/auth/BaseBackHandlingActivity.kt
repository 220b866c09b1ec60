package app.auth

/**
 * The app's base activity under the name this package's screens use.
 */
typealias BaseBackHandlingActivity = app.base.BaseActivity
