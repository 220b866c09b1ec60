package app.di7

/**
 * Limits of the deep link handling.
 */
object LinkConstants {
    const val MAX_DEEP_LINK_REDIRECT_COUNT = 3
    const val MAX_DEEP_LINK_RETRY_COUNT = 3
}
