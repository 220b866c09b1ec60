package config

/**
 * The login settings of the build: whether the captcha is shown and its site key, the help link,
 * and the credentials that an auto-login build signs in with.
 */
class AppConfig(
    val isCaptchaEnabled: Boolean,
    val captchaSiteKey: String,
    val helpUrl: String,
    val isAutoLoginEnabled: Boolean = false,
    val autoLoginUsername: String = "",
    val autoLoginPassword: String = "",
)
