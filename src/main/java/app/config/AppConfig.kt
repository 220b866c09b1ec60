package app.config

/**
 * Settings of this build of the app. This build is the primary (released) version, not a beta.
 */
class AppConfig(
    val isPrimary: Boolean = true,
)
