package app.config

/**
 * Settings of this build of the app. This build is the primary (released) version, not a beta.
 */
class AppConfig(
    val isPrimary: Boolean = true,
    val space: String = "app",
    val cdaToken: String = "stand-in",
    val cdaUrl: String = "http://localhost:8765/",
    val environment: String = "live",
    val appVersion: String = "1.0",
    val appName: String = "banking",
)
