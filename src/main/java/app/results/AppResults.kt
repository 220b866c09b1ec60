package app.results

/**
 * The app-wide holder that the app module registers as a single; nothing reads members from it.
 */
class AppResults
